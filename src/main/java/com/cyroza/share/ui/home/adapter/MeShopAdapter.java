/*
 * Backs a list of category rows: rows come in through refresh, which builds them from a category
 * response list, or through addItem, and delectItem takes them out. getView binds each row and
 * recycles row views through a TagView holder stored as the view's tag. setEditModel switches
 * every row between an info layout and an edit/delete button bar, and sets isPlayAnim so recycled
 * rows animate the change. In edit mode the row's ItemData is the click listener for both buttons
 * and passes the row's id, title, image URL and sort to the OnClickFormEditMode listener.
 */
package com.cyroza.share.ui.home.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.image.GImage;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.utils.ImageUrlUtils;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse$CategoryListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺适配器
 */
public class MeShopAdapter extends BaseAdapter {

    static final String TAG = MeShopAdapter.class.getSimpleName();

    /**
     * True while rows show their edit and delete buttons; getView reads it for every row and wires
     * the buttons only then.
     */
    boolean editModel;
    /**
     * Whether a rebound recycled row animates into the current mode. setEditModel sets it, while
     * resetEditMode and delectItem clear it so the next redraw snaps rows straight to their final
     * state.
     */
    boolean isPlayAnim;
    ArrayList<ItemData> arrayList = new ArrayList<ItemData>();
    OnClickFormEditMode listener;

    /**
     * Appends one row without notifying the list, so it shows only after the next
     * notifyDataSetChanged or refresh. sumMoney is stored widened to float.
     */
    public void addItem(long id, String title, String imgUrl, int sumProduct, int sumClick, int sumMoney, long sort) {
        ItemData item = new ItemData();
        item.id = id;
        item.imgUrl = ImageUrlUtils.handlerImageURL(imgUrl, "360");
        item.title = title;
        item.sumProduct = sumProduct;
        item.sumClick = sumClick;
        item.sumMoney = sumMoney;
        item.sort = sort;

        arrayList.add(item);
    }

    /**
     * Removes the first row whose id matches. Ids of zero or below and unknown ids change nothing
     * and trigger no redraw. Clearing isPlayAnim first keeps the redraw from replaying the edit
     * animation on the visible rows.
     */
    public void delectItem(long id) {
        if (id > 0) {
            ItemData item = null;
            for (ItemData item2 : arrayList) {
                if (item2.id == id) {
                    item = item2;
                    break;
                }
            }
            if (item != null) {
                isPlayAnim = false;
                arrayList.remove(item);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to 0 when the stored row is null; an out-of-range position still throws from
        // get.
        if (arrayList != null && arrayList.get(position) != null) {
            return arrayList.get(position).id;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a parent there is no Context to inflate from or read strings from, so no view is
        // produced.
        if (parent == null) {
            return null;
        }
        if (convertView == null) {
            // First use of a row view: every child is looked up once and kept in a TagView tag, so
            // recycled views skip findViewById. Each holder gets its own show and hide Animation
            // instances.
            TagView view = new TagView();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meshop_item, null);
            view.title = (TextView) convertView.findViewById(R.id.meshop_item_title);
            view.product = (TextView) convertView.findViewById(R.id.meshop_item_product_tx);
            view.click = (TextView) convertView.findViewById(R.id.meshop_item_click_tx);
            view.money = (TextView) convertView.findViewById(R.id.meshop_item_money_tx);
            view.image = (ImageView) convertView.findViewById(R.id.meshop_item_image);
            view.arrow = (ImageView) convertView.findViewById(R.id.meshop_item_arrow);
            view.delect = (Button) convertView.findViewById(R.id.meshop_item_del_bt);
            view.edit = (Button) convertView.findViewById(R.id.meshop_item_edit_bt);
            view.edit_ly = (ViewGroup) convertView.findViewById(R.id.meshop_item_edit_ly);
            view.info_ly = (ViewGroup) convertView.findViewById(R.id.meshop_item_info_ly);

            view.setShowAnim(AnimationUtils.loadAnimation(parent.getContext(), R.anim.show_edit_anim));
            view.setHideAnim(AnimationUtils.loadAnimation(parent.getContext(), R.anim.hide_edit_anim));
            convertView.setTag(view);
            // A new row starts in the current mode too.
            if (this.editModel) {
                view.showEditLy(false);
            }
        } else {
            // Recycled view: bring it into the current mode, animating only while isPlayAnim is
            // set.
            TagView view = (TagView) convertView.getTag();

            if (this.editModel) {
                view.showEditLy(isPlayAnim);
            } else {
                view.hideEditLy(isPlayAnim);
            }
        }

        ItemData item = (ItemData) getItem(position);
        if (convertView != null && item != null) {
            TagView view = (TagView) convertView.getTag();
            view.title.setText(item.title);
            // Counts are shown as the number followed by a localized suffix, for example 12
            // followed by the product suffix. Money goes through String.format with the localized
            // pattern and the float sumMoney.
            view.product.setText(item.sumProduct + parent.getContext().getString(R.string.meshop_item_produt_suffix));
            view.click.setText(item.sumClick + parent.getContext().getString(R.string.meshop_item_click_suffix));
            view.money.setText(String.format(parent.getContext().getString(R.string.meshop_item_money_pre), item.sumMoney));
            // Recorded before loading starts, so the holder's load listener can tell whether the
            // row has since been rebound to an item with no image.
            view.imgUrl = item.imgUrl;
            if (!TextUtils.isEmpty(item.imgUrl)) {
                GImage.displayImage(item.imgUrl, view.image, AppGlobal.getOptions(R.drawable.meshop_item_default), view.imgListener);
            } else {
                view.image.setImageResource(R.drawable.meshop_item_default);
            }
            // The ItemData itself is the click listener, so a click reports the item bound to the
            // row at that moment.
            if (editModel) {
                view.edit.setOnClickListener(item);
                view.delect.setOnClickListener(item);
            }
        }

        return convertView;
    }

    public boolean isEditModel() {
        return editModel;
    }

    /**
     * A null or empty list leaves the current rows untouched. Otherwise all new rows are built in
     * a temporary list first and then replace the old ones. notifyDataSetInvalidated tells the
     * list that the old data set is gone.
     */
    public void refresh(List<SelectAllCategoryListResponse$CategoryListData> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<ItemData> temp = new ArrayList<ItemData>();
            for (SelectAllCategoryListResponse$CategoryListData bd : list) {
                ItemData item = new ItemData();
                item.id = bd.CategoryId;
                item.imgUrl = ImageUrlUtils.handlerImageURL(bd.CategoryImgUrl, "360");
                item.title = bd.CategoryName;
                item.sumProduct = bd.TopicTotal;
                item.sumClick = bd.ShareClickTotal;
                item.sumMoney = bd.CommissionTotal;
                item.sort = bd.Sort;
                temp.add(item);
            }
            if (arrayList.isEmpty()) {
                arrayList.addAll(temp);
            } else {
                arrayList.clear();
                arrayList.ensureCapacity(list.size());
                arrayList.addAll(temp);
            }

            notifyDataSetInvalidated();
        }
    }

    /**
     * Leaves edit mode without animation and redraws even if edit mode was already off.
     */
    public void resetEditMode() {
        editModel = false;
        isPlayAnim = false;
        notifyDataSetChanged();
    }

    /**
     * Ignores a call that repeats the current mode. A real switch arms isPlayAnim so that visible
     * recycled rows animate the change.
     */
    public void setEditModel(boolean editModel) {
        if (editModel != this.editModel) {
            isPlayAnim = true;
            this.editModel = editModel;
            notifyDataSetChanged();
        }
    }

    public void setListener(OnClickFormEditMode listener) {
        this.listener = listener;
    }

    /**
     * Receives clicks on a row's edit or delete button; the View argument tells which of the two
     * was pressed.
     */
    public static interface OnClickFormEditMode {
        void onClickForEditModel(View v, long id, String title, String imgUrl, long sort);
    }

    /**
     * One row's data. It doubles as the click listener for that row's buttons, so the callback
     * needs no position lookup.
     */
    class ItemData implements View.OnClickListener {

        long id;
        String imgUrl;
        String title;
        int sumProduct;
        int sumClick;
        float sumMoney;
        long sort;

        @Override
        public void onClick(View v) {
            Log.d(TAG, "tester >> onclick" + id);
            if (listener != null) {
                listener.onClickForEditModel(v, id, this.title, this.imgUrl, this.sort);
            }
        }
    }

    /**
     * View holder kept as each row view's tag. It also drives that row's edit-mode transitions and
     * listens to both of its animations.
     */
    final class TagView implements Animation.AnimationListener {

        ViewGroup info_ly;
        ViewGroup edit_ly;
        TextView title;
        TextView product;
        TextView click;
        TextView money;
        ImageView image;
        ImageView arrow;
        Button delect;
        Button edit;
        String imgUrl;
        GImage.ImageLoadingPackListener imgListener;

        private Animation showAnim;
        private Animation hideAnim;
        /**
         * Target state of the transition in progress: true for the edit layout, false for the info
         * layout. The animation callbacks read it because one listener serves both animations.
         */
        private boolean isshow;

        TagView() {
            // When an image finishes loading after the holder has been rebound to an item with an
            // empty URL, the default picture is put back so the earlier item's image does not stay
            // on screen.
            imgListener = new GImage().new ImageLoadingPackListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (view != null && TextUtils.isEmpty(TagView.this.imgUrl) && view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;

                        imageView.setImageResource(R.drawable.meshop_item_default);
                    }
                }
            };
            isshow = false;
        }

        public void setShowAnim(Animation showAnim) {
            this.showAnim = showAnim;
        }

        public void setHideAnim(Animation hideAnim) {
            this.hideAnim = hideAnim;
        }

        private void setVisable(View view, int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
        }

        private void resetInfoLy() {
            if (info_ly != null) {
                info_ly.setAnimation(null);
            }
        }

        /**
         * Final layout for each mode. Edit shows the button bar and hides the arrow and the image.
         * Info hides the bar and restores the arrow, and leaves the image for its callers to show.
         */
        private void setEditStatus(boolean isEdit) {
            if (isEdit) {
                setVisable(edit_ly, View.VISIBLE);
                setVisable(arrow, View.GONE);
                setVisable(image, View.GONE);
                resetInfoLy();
            } else {
                setVisable(edit_ly, View.GONE);
                setVisable(arrow, View.VISIBLE);
            }
        }

        /**
         * Animated, this starts the show animation on the info layout unless one is still attached
         * there, and hides the image while keeping its space; onAnimationEnd then applies the edit
         * layout. Not animated, it applies the edit layout at once and detaches any animation. It
         * does nothing until both layouts and the animation are set.
         */
        void showEditLy(boolean isPlayAnim) {
            if (showAnim != null && edit_ly != null && info_ly != null) {
                isshow = true;
                if (isPlayAnim) {
                    if (info_ly.getAnimation() == null) {
                        showAnim.setAnimationListener(this);
                        info_ly.startAnimation(showAnim);
                        setVisable(image, View.INVISIBLE);
                    }
                } else {
                    setEditStatus(true);
                    showAnim.reset();
                    resetInfoLy();
                }
            }
        }

        /**
         * Mirrors showEditLy. Animated, the button bar goes in onAnimationStart and the image
         * comes back in onAnimationEnd; otherwise everything is restored at once.
         */
        void hideEditLy(boolean isPlayAnim) {
            if (hideAnim != null && edit_ly != null && info_ly != null) {
                isshow = false;
                if (isPlayAnim) {
                    if (info_ly.getAnimation() == null) {
                        hideAnim.setAnimationListener(this);
                        info_ly.startAnimation(hideAnim);
                    }
                } else {
                    setEditStatus(false);
                    hideAnim.reset();
                    resetInfoLy();
                    setVisable(image, View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // For a hide, the bar and the arrow switch as soon as the animation starts.
            if (!isshow) {
                setEditStatus(false);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A show applies the edit layout only once the animation has finished. A hide brings
            // the image back and detaches the finished animation, because both show and hide skip
            // starting while info_ly still holds an animation.
            if (isshow) {
                setEditStatus(true);
            } else {
                setVisable(image, View.VISIBLE);
                resetInfoLy();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
