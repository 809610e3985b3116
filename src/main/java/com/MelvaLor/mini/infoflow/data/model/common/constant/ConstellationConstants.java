package com.MelvaLor.mini.infoflow.data.model.common.constant;

/**
 * The twelve signs in calendar order from Aquarius, with the dates each one covers.
 */
public final class ConstellationConstants {
    public static final String[] zodiacNames = {
        "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
        "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
    };

    /**
     * Same index as zodiacNames, as MM.DD-MM.DD; Capricorn's range wraps past the year's end.
     */
    public static final String[] zodiacDates = {
        "01.20-02.18", "02.19-03.20", "03.21-04.19", "04.20-05.20", "05.21-06.21", "06.22-07.22",
        "07.23-08.22", "08.23-09.22", "09.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-01.19"
    };
}
