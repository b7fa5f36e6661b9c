package unnamed;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * 滚动选择器监听器
 */
public interface ScrollPickerListener {

    //选中其中某一个值时的回调方法。
    void onValueChanged(CommonScrollPicker picker, int value);

}
