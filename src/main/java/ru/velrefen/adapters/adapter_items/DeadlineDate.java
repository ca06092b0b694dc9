/*
 * List item holding one deadline date, set only in the constructor.
 */
package ru.velrefen.adapters.adapter_items;

import java.util.Date;

public class DeadlineDate {

    private Date deadlineDate;

    public DeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

}
