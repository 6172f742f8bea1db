package core.android.business.feature.clean.b.a;

class Placeholder {
}
