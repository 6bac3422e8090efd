/*
 * Empty interface with no members, usable only as a type tag.
 */
package linkservice.parcel;

public abstract interface Marker
{
}
