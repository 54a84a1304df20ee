package ch.alraria.types;

/**
 * Attribute object (value type of the attribute lookup tables).
 */
public class attribute {

}
