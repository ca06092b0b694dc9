package ru.velrefen.repository.models;

public enum TaxationSystem {
    COMMON,
    STS,
    STS_EXPENSE,
    UTII,
    UAT,
    PATENT,
    UNDEFINED;

    /**
     * Matches the exact, case-sensitive constant name. An unknown name gives UNDEFINED, while a
     * null name throws NullPointerException from Enum.valueOf.
     */
    public static TaxationSystem getTaxSysByName(final String taxSystemStr) {
        try {
            return TaxationSystem.valueOf(TaxationSystem.class, taxSystemStr);
        } catch (IllegalArgumentException e) {
            return TaxationSystem.UNDEFINED;
        }
    }
}
