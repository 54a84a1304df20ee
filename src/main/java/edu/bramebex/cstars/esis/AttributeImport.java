/*
 * A hash table keyed by strings holding attribute values, adding no members.
 */
package edu.bramebex.cstars.esis;

import ch.alraria.types.attribute;

import java.util.Hashtable;

public class AttributeImport extends Hashtable<String, attribute> { }
