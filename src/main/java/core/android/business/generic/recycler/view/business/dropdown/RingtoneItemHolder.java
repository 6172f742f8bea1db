package core.android.business.generic.recycler.view.business.dropdown;

//铃声
public class RingtoneItemHolder extends BaseItemHolder {
}
