/*
 * Turns a pipe-separated receipt string of key=value pairs into a QrData object. Each token is
 * split on '=' and its key is mapped to a receipt field through QrData.ReceiptFields.getField. The
 * value then goes to the matching setter. This parser sets no value for a field that never appears
 * in the input.
 */
package ru.velrefen.helpers;

import android.text.TextUtils;

import java.util.StringTokenizer;

import ru.velrefen.repository.models.QrData;

public final class QrReceiptParser {

    private QrReceiptParser() {}

    public static QrData parse(final String str) {
        QrData data = new QrData();
        // For "Name=Shop|Sum=100" the tokenizer yields "Name=Shop" and then "Sum=100";
        // StringTokenizer also skips empty segments between consecutive pipes.
        StringTokenizer st = new StringTokenizer(str, "|");

        while (st.hasMoreTokens()) {
            String[] keyValue = st.nextToken().split("=");
            // Only an exact key=value pair with a non-empty value is used. "Sum=" splits into one
            // part because split drops trailing empty strings, and "A=b=c" splits into three, so
            // both are ignored.
            if (keyValue.length == 2 && !TextUtils.isEmpty(keyValue[1])) {
                QrData.ReceiptFields field = QrData.ReceiptFields.getField(keyValue[0]);
                // Field constants with no case here fall through the switch and are ignored; if a
                // field appears twice, the later token overwrites the earlier value.
                switch (field) {
                    case NAME:
                        data.setRecipientName(keyValue[1]);
                        break;
                    case PURPOSE:
                        data.setPurpose(keyValue[1]);
                        break;
                    case PAYEE_INN:
                        data.setPayeeINN(keyValue[1]);
                        break;
                    case PERSONAL_AСС:
                        data.setPersonalAcc(keyValue[1]);
                        break;
                    case BANK_NAME:
                        data.setBankName(keyValue[1]);
                        break;
                    case BIC:
                        data.setBic(keyValue[1]);
                        break;
                    case CORRESP_ACC:
                        data.setCorrespAcc(keyValue[1]);
                        break;
                    case PERS_ACC:
                        data.setPersAcc(keyValue[1]);
                        break;
                    case PAYER_ADDRESS:
                        data.setPayerAddress(keyValue[1]);
                        break;
                    case PAYM_PERIOD:
                        data.setPaymPeriod(keyValue[1]);
                        break;
                    case SUM:
                        data.setSum(keyValue[1]);
                        break;
                    case FIRST_NAME:
                        data.setFirstName(keyValue[1]);
                        break;
                    case LAST_NАME:
                        data.setLastName(keyValue[1]);
                        break;
                    case MIDDLE_NАME:
                        data.setMiddleName(keyValue[1]);
                        break;
                }
            }
        }

        return data;
    }
}
