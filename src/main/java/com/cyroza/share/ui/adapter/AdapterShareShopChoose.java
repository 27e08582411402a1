/*
 * Keeps a set of selected category ids for a checkable list of showcase rows, where only rows with
 * a positive shop count can be toggled. The set is restored at construction from a comma-joined
 * string read through AppShare, and written back by getSelectShopCase. Row clicks in getExView and
 * the bulk methods selectAllOrCancel and setAllDataToSelectMap change the set. After each row
 * click the registered SelectedChangedLListener learns whether every selectable row is now
 * selected, so a select-all control can follow.
 */
package com.cyroza.share.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.b;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.bean.BeanShareShopDialogChoose;

import java.util.Arrays;
import java.util.HashSet;

public class AdapterShareShopChoose extends b<BeanShareShopDialogChoose> {

    private Context mContext;
    /**
     * Category ids of selected rows; it is the only source of checkbox state, since recycled row
     * views are re-checked from it on every bind.
     */
    HashSet<String> checkSet = new HashSet<String>();
    private LayoutInflater inflater;
    public SelectedChangedLListener selectedChangedLListener;

    public AdapterShareShopChoose(Context mContext){
        this.mContext = mContext;
        inflater = LayoutInflater.from( mContext );
        // Runs after mContext is assigned because the stored selection is read through it.
        initSetShareShopCase();
    }

    private void cancelSelectAllItem(){
        checkSet.clear();
        notifyDataSetChanged();
    }

    final int getSelectedCount() {
        return checkSet != null ? checkSet.size() : 0;
    }

    private void selectAllItem(){
        // Rebuilds the set from scratch with only rows whose shop count is above zero, then
        // redraws so recycled rows pick up the new state.
        checkSet.clear();
        for(BeanShareShopDialogChoose item : getList()){
            if (item.getShowCaseShopCount() > 0){
                checkSet.add(item.getCategoryId());
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        CheckBox mCheck;
        TextView mText;
        TextView mCheckText;
        RelativeLayout mshareshop_item_rlayout;
    }

    /**
     * The separator is written before every element but the first, so {"3","8"} gives "3,8" in
     * HashSet iteration order, and an empty set gives "".
     */
    private String setConvertToString(HashSet<String> set){
        String string = "";
        StringBuilder listText = new StringBuilder();
        for (String sets : set){
            listText.append( string );
            listText.append( sets );
            string = ",";
        }
        return listText.toString();
    }

    private HashSet<String> stringConvertToArray(String set){
        // Splitting "3,8,3" yields {"3","8"}, since duplicates collapse in the set.
        return new HashSet<String>( Arrays.asList( set.split( "," ) ) );
    }

    @Override
    protected View getExView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final BeanShareShopDialogChoose choose = getList().get( position );
        if (view == null){
            view = inflater.inflate( R.layout.shareshopdialogitemlayout,viewGroup,false );
            holder = new ViewHolder();
            holder.mshareshop_item_rlayout = (RelativeLayout) view.findViewById( R.id.shareshop_item_rlayout);
            holder.mCheck = (CheckBox) view.findViewById( R.id.shareshopdialogCheckBox );
            holder.mCheckText = (TextView) view.findViewById( R.id.shareshopchecktext );
            holder.mText = (TextView) view.findViewById( R.id.shareshopdialogshopcount );
            view.setTag( holder );
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mCheckText.setText( choose.getShowCaseName() );
        holder.mText.setText( choose.getShowCaseShopCount() + "件商品" );

        // The listener is attached to the whole row layout and re-created on each bind, so it
        // always refers to the current position's item and holder.
        holder.mshareshop_item_rlayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checkbox状态改变响应事件 & 记录当前选中的checkBox和没被选中的checkBox
                //添加刷新监听器响应回调
                if (choose.getShowCaseShopCount() != 0 && choose.getShowCaseShopCount() >= 0){
                    // Changing both the set and the checkbox keeps them in step without a full
                    // redraw.
                    if (!holder.mCheck.isChecked()){
                        checkSet.add(choose.getCategoryId());
                        holder.mCheck.setChecked( true );
                    }else {
                        checkSet.remove(choose.getCategoryId());
                        holder.mCheck.setChecked( false );
                    }

                    if (getSelectedChangedLListener() != null) {//有刷新方法的接口
                        // Reports all-selected when the set size equals the count of rows with a
                        // positive shop count; e.g. 3 such rows and 3 selected ids send true.
                        if (getSelectedCount() == getValidData()) {
                            selectedChangedLListener.isSelectedAll( true );
                        } else {
                            selectedChangedLListener.isSelectedAll( false );
                        }
                    }

                }
            }
        } );

        // Must run on every bind because a reused view still carries the checked state of the row
        // it showed before.
        if (checkSet.contains(choose.getCategoryId())){
            holder.mCheck.setChecked( true );
        }else {
            holder.mCheck.setChecked( false );
        }

        // Rows with a positive shop count get the normal checkbox and highlight colour; zero-count
        // rows get the other drawable and weak colour, and their clicks are ignored.
        if (choose.getShowCaseShopCount()!= 0 && choose.getShowCaseShopCount()>=0){
            //checkbox处理
            Drawable imgCheckBox = mContext.getResources().getDrawable( R.drawable.checkbox_circle );
            imgCheckBox.setBounds( 0, 0, imgCheckBox.getMinimumWidth(), imgCheckBox.getMinimumHeight() );
            holder.mCheck.setButtonDrawable( R.drawable.checkbox_circle );
            //正常产品处理
            holder.mText.setTextColor( mContext.getResources().getColor( R.color.yellow_btn_color) );
        }else {
            Drawable imgCheckBox = mContext.getResources().getDrawable( R.drawable.checkbox_repeat_circle_no );
            imgCheckBox.setBounds( 0, 0, imgCheckBox.getMinimumWidth(), imgCheckBox.getMinimumHeight() );
            holder.mCheck.setButtonDrawable( R.drawable.checkbox_repeat_circle_no );
            //灰色产品处理
            holder.mText.setTextColor( mContext.getResources().getColor( R.color.weak_text_color) );
        }
        return view;
    }

    public String getSelectShopCase(){
        // Joins the set and trims the trailing comma, so {"5","9"} becomes "5,9" and an empty set
        // gives "". The result is stored under "select_shareshopcase" for initSetShareShopCase to
        // restore, and a second key is set to true.
        StringBuilder sets = new StringBuilder();
        for (Object set : checkSet.toArray()) {
            sets.append(set);
            sets.append(",");
        }
        if (sets.toString().endsWith(",")){
            sets.replace(sets.length() - 1, sets.length(), "");
        }
        //保存已选商品集合
        AppShare.setStringValue(mContext,"select_shareshopcase",sets.toString() );
        AppShare.setBooleanValue(mContext,"select_shareshopcaseisdo",true);
        return sets.toString();
    }

    //设置刷新监听器接口
    public void setSelectedChangedLListener(SelectedChangedLListener listener) {
        selectedChangedLListener = listener;
    }


    public SelectedChangedLListener getSelectedChangedLListener(){
        return selectedChangedLListener;
    }

    //数据有效个数
    public int getValidData(){
        // Counting only positive shop counts matches the rows that a click or selectAllItem can
        // select.
        int iData = 0;
        for(BeanShareShopDialogChoose item : getList()){
            if (item.getShowCaseShopCount() > 0){
                iData ++;
            }
        }
        return iData;
    }

    //初始化
    public void initSetShareShopCase(){
        String setCase = AppShare.getStringValue(mContext,"select_shareshopcase");
        // An empty or missing stored value leaves the initial empty set in place.
        if (!TextUtils.isEmpty( setCase )){
            checkSet = stringConvertToArray( setCase );
        }
    }

    //判断全选按钮的状态,用于全选按钮的初始化显示
    public boolean isSelectedAll(){
        // The extra getValidData()>0 check keeps an empty list from reading as all selected, where
        // 0 would equal 0.
        if (getSelectedCount() == getValidData() && getValidData()>0){
            return true;
        }else {
            return false;
        }
    }

    //全选
    public boolean selectAllOrCancel(){
        // The return value is the new select-all state. With no selectable rows and nothing
        // selected, 0 equals 0, so this clears and returns false.
        if (getSelectedCount() == getValidData()){//全选状态下再点击取消
            cancelSelectAllItem();
            return false;
        }else {
            selectAllItem();//未全选时全选
            return true;
        }
    }

    //清除所有选中的数据，全部填充
    public void setAllDataToSelectMap(){
        // Unlike selectAllItem, this adds every row's id, including rows whose shop count is zero.
        checkSet.clear();
        for(BeanShareShopDialogChoose item : getList()){
            checkSet.add( item.getCategoryId() );
        }
        notifyDataSetChanged();
    }

    //回调
    public interface SelectedChangedLListener {
        /**
         * Called after each row click with whether the selected count equals getValidData.
         */
        void isSelectedAll(boolean allSelected);
    }

}
