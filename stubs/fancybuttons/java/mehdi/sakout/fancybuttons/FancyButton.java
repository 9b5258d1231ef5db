/*
 * Stand-in for FancyButtons (mehdi.sakout.fancybuttons, served only from JitPack): a button made
 * of one text line, with the members the app calls. The icon is a glyph of an icon font, so it is
 * shown as text before the label.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {

    private final TextView textView;
    private CharSequence text = "";
    private String icon = "";
    private int textColor = 0xFFFFFFFF;
    private int backgroundColor = 0xFF000000;
    private boolean ghost;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            CharSequence xmlText = textRes != 0 ? context.getText(textRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (xmlText != null) {
                text = xmlText;
            }
        }
        refresh();
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
    }

    /** A ghost button has no fill; its text takes the fill colour instead. */
    public void setGhost(boolean ghost) {
        this.ghost = ghost;
        refresh();
    }

    public void setIconResource(String icon) {
        this.icon = icon == null ? "" : icon;
        refresh();
    }

    private void refresh() {
        if (textView == null) {
            return; // called by the View constructor, before this one has run
        }
        textView.setText(icon.isEmpty() ? text : icon + (text.length() > 0 ? " " + text : ""));
        textView.setTextColor(ghost ? backgroundColor : textColor);
        super.setBackgroundColor(ghost ? 0x00000000 : backgroundColor);
    }
}
