/*
 * Declares an empty final class with no fields or methods.
 */
package berserker.android.corelib;

public final class ResourceIds {
}
