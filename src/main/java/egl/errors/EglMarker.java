/*
 * An empty class that declares no fields, methods or constructors.
 */
package egl.errors;

public class EglMarker {
}
