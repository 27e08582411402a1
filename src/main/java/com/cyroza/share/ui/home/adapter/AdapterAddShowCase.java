/*
 * Shows a list of showcases with one selection, kept as the chosen showcase's id in selectBeanId,
 * plus a "new" marker on some rows. selectId and selectPosition change the selection and redraw;
 * getExView then makes each bean's checked flag match selectBeanId as rows are drawn.
 * addBeanAddShowCase puts a freshly created showcase first and marks it new, while setNewBeanID
 * moves the marker to one id. Lookups by id scan the list in order and return the first match or
 * null.
 */
package com.cyroza.share.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.b;
import com.cyroza.Common.c.a;
import com.cyroza.share.bean.BeanAddShowCase;

/**
 * 添加橱窗 Adapter
 */
public class AdapterAddShowCase extends b<BeanAddShowCase> {
    private static final String TAG = "AdapterChoiceness";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Id of the selected showcase; -1 means none, and getSelectBean then returns null unless a
     * bean has id -1.
     */
    private long selectBeanId = -1;

    public AdapterAddShowCase(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 创建橱窗后，添加
     *
     * @param ashowcase
     */
    public void addBeanAddShowCase(BeanAddShowCase ashowcase) {
        // A null argument is ignored. The new bean goes to index 0, so every existing position
        // shifts by one, and the other beans keep their new markers.
        if (ashowcase != null) {
            getList().add(0, ashowcase);
            ashowcase.setShowNew(true);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取具体橱窗Bean
     *
     * @param position 橱窗位置
     * @return
     */
    public BeanAddShowCase getBeanAddShowCase(int position) {
        Object object = getItem(position);
        // Returns null when getItem gives anything other than a BeanAddShowCase.
        if (object instanceof BeanAddShowCase) {
            return (BeanAddShowCase) object;
        }
        return null;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        AdapterAddShowCaseViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_addshowcase, parent, false);
            holder = new AdapterAddShowCaseViewHolder();
            holder.iv_isnewcase = (ImageView) convertView.findViewById(R.id.iv_isnewcase);
            holder.tv_showcase = (TextView) convertView.findViewById(R.id.tv_showcase);
            holder.tv_totalproduct = (TextView) convertView.findViewById(R.id.tv_totalproduct);
            holder.radiobtn_item_check = (RadioButton) convertView.findViewById(R.id.radiobtn_item_check);
            convertView.setTag(holder);
        } else {
            holder = (AdapterAddShowCaseViewHolder) convertView.getTag();
        }
        BeanAddShowCase beanAddShowCase = getList().get(position);
        holder.tv_showcase.setText(beanAddShowCase.getShowCaseName());
        holder.tv_totalproduct.setText(beanAddShowCase.getTotilShowCase());
        holder.radiobtn_item_check.setChecked(beanAddShowCase.isChecked());
        holder.iv_isnewcase.setVisibility(beanAddShowCase.isShowNew() ? View.VISIBLE : View.GONE);
        // Keeps the bean's checked flag in line with selectBeanId: with selectBeanId 7, the bean
        // with id 7 is checked and every other bean drawn is cleared.
        if (selectBeanId == beanAddShowCase.getId()) {
            a.i(TAG, "selectBean=" + selectBeanId);
            beanAddShowCase.setChecked(true);
        } else {
            beanAddShowCase.setChecked(false);
        }

        return convertView;
    }

    /**
     * 根据id获取橱窗对象
     *
     * @param id 橱窗id
     * @return
     */
    public BeanAddShowCase getItemForId(long id) {
        // Linear scan in list order; with duplicate ids the first match wins, and no match returns
        // null.
        for (BeanAddShowCase item : mList) {
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    /**
     * 根据橱窗位置获取橱窗名称
     *
     * @param position item位置
     * @return
     */
    public String getItemName(int position) {
        return mList.get(position).getShowCaseName();
    }

    public BeanAddShowCase getSelectBean() {
        return getItemForId(selectBeanId);
    }

    public long getSelectBeanId() {
        return selectBeanId;
    }

    /**
     * 根据id标记为选中项
     *
     * @param id 橱窗唯一标志
     */
    public void selectId(long id) {
        BeanAddShowCase newAddShowCase = getItemForId(id);
        if (newAddShowCase != null) {
            newAddShowCase.setChecked(true);
            // The old bean is unchecked only when a real id (above zero) was selected, it differs
            // from the new one and it is still in the list; e.g. with 3 selected, selectId(5)
            // checks 5, clears 3 and stores 5. An id not in the list changes nothing.
            if (selectBeanId > 0 && selectBeanId != id && getItemForId(selectBeanId) != null) {
                getItemForId(selectBeanId).setChecked(false);
            }
            selectBeanId = id;
            notifyDataSetChanged();
        }
    }

    public void selectPosition(int position) {
        // Checks only the bean at position and clears all others; a position outside
        // 0..getCount()-1 clears every bean but leaves selectBeanId as it was.
        for (int i = 0; i < getCount(); i++) {
            BeanAddShowCase item = mList.get(i);
            if (position == i) {
                selectBeanId = item.getId();
            }
            item.setChecked(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置新橱窗标记, isNew为真，在列表中显示新橱窗
     * @param itemID 橱窗id
     */
    public void setNewBeanID(long itemID) {
        // Marks only beans whose id equals itemID; an id absent from the list clears the marker on
        // every row.
        for (int i = 0; i < getCount(); i++) {
            BeanAddShowCase item = mList.get(i);
            item.setShowNew(itemID == item.getId());
        }

        notifyDataSetChanged();
    }
}
