/*
 * Package-private class in the progress wheel package that declares no fields or methods.
 */
package core.android.business.view.progresswheel;

class ProgressWheelStub {
}
