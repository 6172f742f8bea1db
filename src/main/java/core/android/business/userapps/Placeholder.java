/*
 * Declares a package-private class with no fields or methods.
 */
package core.android.business.userapps;

class Placeholder extends Object{
}
