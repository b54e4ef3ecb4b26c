package com.dalvolor.music.data.model;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converter: dates are stored as epoch milliseconds, and null stays null both ways.
 */
public class Converter {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
