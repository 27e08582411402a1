/*
 * Horizontal LinearLayout that keeps one checked id across CompoundButtons nested at any depth
 * inside its children. checkedId holds the selection, with -1 meaning none. addView and
 * onFinishInflate update it and report each change through notifyCheckedChanged to the group
 * listener. Check changes made in code are flagged with ignoreCheckChange, and an internal
 * ChildHierarchyListener watches child additions and removals.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * <b>功能描述：radio嵌套<br>
 */
public class NestRadioGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    int checkedId = -1;

    // tracks children radio buttons checked state
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // true while checked states are changed programmatically
    boolean ignoreCheckChange = false;
    private OnGroupCheckedChangeListener checkedListener;
    // receives child add/remove events of this group
    private ChildHierarchyListener hierarchyListener;

    public NestRadioGroup(Context context) {
        super(context);
        initViews();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * setOnHierarchyChangeListener is overridden in this class, so the internal listener is
     * installed through super directly.
     */
    private void initViews() {
        checkedId = -1;

        setOrientation(HORIZONTAL);
        checkedChangeListener = new ChildCheckedListener(this);
        hierarchyListener = new ChildHierarchyListener(this);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    final void notifyCheckedChanged(int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checkedId);
        }
    }


    /**
     * Searches the whole subtree. An id with no matching view, or one whose view is not a
     * CompoundButton, is ignored.
     */
    final void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof CompoundButton) {
            ((CompoundButton) checkedView).setChecked(checked);
        }
    }

    /**
     * Returns view itself if it is a CompoundButton, otherwise the first CompoundButton found in a
     * depth-first walk, whether checked or not. Returns null when there is none. For example, a
     * layout holding a TextView and then a RadioButton yields the RadioButton.
     */
    static CompoundButton findCheckedButton(View view) {
        ViewGroup group = null;
        CompoundButton result = null;

        if (view instanceof CompoundButton) {
            result = ((CompoundButton) view);
        } else if (view instanceof ViewGroup) {
            group = (ViewGroup) view;
            int count = group.getChildCount();

            for (int i = 0; i < count; i++) {
                result = findCheckedButton(group.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }


    @Override
    public NestRadioGroup$LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NestRadioGroup$LayoutParams(getContext(), attrs);
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final CompoundButton button = findCheckedButton(child);
        if (button != null) {
            if (button.isChecked()) {
                // The previous selection is unchecked while flagged as a change made in code, so a
                // checked child that arrives later replaces it.
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setCheckedStateForView(checkedId, false);
                }
                ignoreCheckChange = false;
                // This is reported before super.addView attaches the child. A button with no id
                // gives View.NO_ID (-1), which is the same value as no selection.
                notifyCheckedChanged(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof NestRadioGroup$LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new NestRadioGroup$LayoutParams(NestRadioGroup$LayoutParams.WRAP_CONTENT, NestRadioGroup$LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // By now addView may have recorded a checked child from XML. Its checked state is applied
        // again and the listener is told once more.
        if (checkedId != -1) {
            ignoreCheckChange = true;
            setCheckedStateForView(checkedId, true);
            ignoreCheckChange = false;
            notifyCheckedChanged(checkedId);
        }
    }


    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        checkedListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The caller's listener is stored in the internal listener's userListener field instead of
        // replacing it, so group tracking stays in place.
        hierarchyListener.userListener = listener;
    }


}
