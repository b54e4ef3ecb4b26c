package com.dalvolor.music.data.model;

/**
 * Declares no fields or methods.
 */
public class Converter {
}
