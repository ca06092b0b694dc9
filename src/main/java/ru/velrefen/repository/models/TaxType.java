package ru.velrefen.repository.models;

public enum TaxType {
    UNDEFINED,
    EIGHTEEN_PERCENT,
    TEN_PERCENT,
    EIGHTEEN_HUNDRED_EIGHTEEN,
    TEN_HUNDRED,
    ZERO,
    NONE;

    /**
     * Matches the exact, case-sensitive constant name. An unknown name gives NONE, while a null
     * name throws NullPointerException from Enum.valueOf.
     */
    public static TaxType getTaxTypeByName(final String taxTypeStr) {
        try {
            return TaxType.valueOf(TaxType.class, taxTypeStr);
        } catch (IllegalArgumentException e) {
            return TaxType.NONE;
        }
    }
}
