/*
 * Backs an indexed city list where adapter positions and list indexes differ: band cities marked
 * '历' and '热' collapse into grid rows, and every later position is shifted by gap to reach its
 * list index. setHistoryList and setHotList count band rows, the constructor and updateListView
 * derive gap from them, and getCount, getSectionForNewPosition, getView and setDataToListView add
 * gap back. setSections builds the fast-scroll index from decimal char codes, while
 * getPositionForSection returns raw list indexes that getNewPositionForSection converts to adapter
 * positions. Each tapped city goes to ActivityCityList.selected.
 */
package com.cyroza.share.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.bean.City;
import com.cyroza.share.ui.activity.ActivityCityList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City list with optional history and hot bands at the top. Cities whose getFirstLetter starts with '历' or
 * '热' are packed three per row, and all other cities get one row each. Positions are mapped with
 * fixed offsets, so history entries must come first in list, then hot entries, then the rest.
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    List<City> list = null;
    ActivityCityList mContext;
    List<City> historyList = null; //历史城市
    List<City> hotList = null; //热门城市

    /**
     * Number of list entries hidden by packing the bands; e.g. 7 history cities take 3 rows and 5
     * hot cities take 2, so gap is 12 - 5 = 7 and adapter position 5 reads list index 12, the
     * first ordinary city.
     */
    int gap;// dataset fields when list show history hot

    /**
     * Row counts of the two bands, not city counts: positions below historyCount are history rows
     * and the next hotCount positions are hot rows.
     */
    public int historyCount, hotCount;

    /**
     * Sorted char-code keys from setSections, returned by getSections; indexMap maps each key back
     * to its full getFirstLetter.
     */
    private String[] sections;

    public Map<String, String> indexMap;

    public ArrayList<String> sectionList;


    public CityListAdapter(ActivityCityList mContext, List<City> list) {
        this.mContext = mContext;
        this.list = list;
       /* -------------增加标头的城市列表-----------------*/
        setHistoryList();
        setHotList();

        // 获取Sections数据
        setSections();

        // Must follow both band methods, which fill the lists and row counts used here.
        int truneContentSize = historyList.size() + hotList.size();
        gap = truneContentSize - (historyCount + hotCount);
        // getView refills sList for every band row before handing it to setDataToGridView.
        sList = new ArrayList<City>();
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        // With the gap example, 30 list entries give 23 adapter rows.
        return list.size() - gap;
    }

    @Override
    public Object getItem(int postion) {
        return list.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    public void recycle() {
    }


    /** 设置历史城市 **/
    private void setHistoryList() {
        int i = 0, size = list.size();
        historyList = new ArrayList<City>();
        for (; i < size; i++) {
            // Scans raw list indexes, so the band's city count includes every entry marked '历'
            // wherever it sits.
            if ('历' == getSectionForPosition(i))
                historyList.add(list.get(i));
        }

        if (historyList.size() == 0) {
            historyCount = '\0';
        } else {
            // Ceiling division by three: 7 entries give 7/3+1 = 3 rows, 6 give 2.
            historyCount = historyList.size() % 3 == 0 ? historyList.size() / 3 : historyList.size() / 3 + 1;
        }

    }

    /**
     * 设置热门城市
     */
    private void setHotList() {
        int size = list.size();
        hotList = new ArrayList<City>();
        for (int i = 0; i < size; i++) {
            if ('热' == getSectionForPosition(i))
                hotList.add(list.get(i));
        }

        if (hotList.size() == 0) {
            hotCount = 0;
        } else {
            // Same rounding as history: 4 hot cities give 2 rows, the second holding one city.
            hotCount = hotList.size() % 3 == 0 ? hotList.size() / 3 : hotList.size() / 3 + 1;
        }

    }

    private List<City> sList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int section;
        View views;
        ViewHolders holders1;
        section = getSectionForNewPosition(position);
        // A row is ordinary when its section is neither band char, or when the band with that char
        // has no rows.
        if ((historyCount == 0 || section != '历') && (hotCount == 0 || section != '热')) {
            // 装载字母索引（A-Z）
            City mContent = list.get(position + gap);
            ViewHolder viewholder;
            // Band rows are tagged "LLTAG", so a recycled band view is dropped and a fresh
            // ordinary layout inflated in its place.
            if ((convertView == null || convertView.getTag().equals("LLTAG"))) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_city_list_item, null);
                viewholder = new ViewHolder();
                viewholder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // Receives the first list index whose getFirstLetter starts with this char, so the letter
            // header appears only on a section's first city.
            setDataToListView(viewholder, position, mContent, getPositionForSection(section));
        } else {
            // Band rows always inflate a new view and never reuse convertView.
            views = LayoutInflater.from(mContext).inflate(R.layout.flight_city_list_items, null);
            holders1 = new ViewHolders();
            /* 这里修改一个固定字母头 */
            holders1.title = (TextView) views.findViewById(R.id.catalog);
            holders1.titleFirst = (TextView) views.findViewById(R.id.title_first);

            holders1.titleSecond = (TextView) views.findViewById(R.id.title_second);
            holders1.titleThird = (TextView) views.findViewById(R.id.title_third);
            boolean isHistory = section == '历';

            // sList is shared adapter state, overwritten here for every band row just before use.
            sList.clear();
            sList.addAll(isHistory ? historyList : hotList);
            setDataToGridView(holders1, position, getPositionForSection(section), isHistory);
            // Marks this view as a band row for the reuse check above.
            views.setTag("LLTAG");
            convertView = views;
        }

        return convertView;
    }

    /** 设置索引 **/
    private Map<String, String> setSections() {
        /** 初始化 **/
        int size = list.size();
        indexMap = new HashMap<String, String>();
        for (int index = 0; index < size; index++) {
            try {
                // Keys are the decimal code of getFirstLetter's first char, and values are the full getFirstLetter.
                // Entries whose getFirstLetter is null or empty fall into the catch and are skipped. The
                // keys sort as strings.
                if (!indexMap.containsKey("" + (int) list.get(index).getFirstLetter().charAt(0))) {
                    indexMap.put("" + (int) list.get(index).getFirstLetter().charAt(0), list.get(index).getFirstLetter());
                }
            } catch (Exception e) {
                continue;
            }
        }
        sectionList = new ArrayList<String>(indexMap.keySet());
        Collections.sort(sectionList);// 获取Sections数据data
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        return indexMap;
    }

    public int getNewPositionForSection(int position) {
        // Turns a raw list index into an adapter position by removing gap, with a negative result
        // becoming -1; e.g. the first 'B' at list index 14 with gap 7 gives position 7.
        return getPositionForSection(position) - gap < 0 ? -1 : (getPositionForSection(position) - gap);
    }


    @Override
    public int getPositionForSection(int section) {
        try {
            // Compares the upper-cased first char with the section code and returns the first
            // matching list index, or -1. It scans the whole list, band entries included.
            for (int i = 0; i < list.size(); i++) {
                char firstChar = list.get(i).getFirstLetter().toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    /**
     * getSectionForPosition 带索引
     */
    public int getSectionForNewPosition(int position) {
        char ch = '\0';
        try {
            // Band rows are found from the row counts alone and never read list; later positions
            // read list at position + gap. Any exception, such as an empty getFirstLetter, leaves
            // '\0'.
            if (position < historyCount) {
                ch = '历';
            } else if (position < historyCount + hotCount) {
                ch = '热';
            } else {
                if (getCount() == 0) {
                }
                ch = list.get(position + gap).getFirstLetter().charAt(0);

            }
        } catch (Exception e) {
        }
        return ch;

    }

    @Override
    public int getSectionForPosition(int position) {
        char ch = 0;
        try {
            // Takes a raw list index, not an adapter position. Returns 0 when getFirstLetter is missing or
            // empty.
            ch = list.get(position).getFirstLetter().charAt(0);
        } catch (Exception e) {
        }
        return ch;
    }

    public void updateListView(List<City> list) {
        // Recomputes band sizes, row counts and gap so getCount and the position mapping follow
        // the new list; sections and indexMap keep the values built in the constructor.
        this.list = list;
        setHistoryList();
        setHotList();
        int truneContentSize = historyList.size() + hotList.size();
        gap = truneContentSize - (historyCount + hotCount);

        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * ViewHolder
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;

    }

    final static class ViewHolders {
        TextView title;
        TextView titleFirst;
        TextView titleSecond;
        TextView titleThird;
        LinearLayout llContent;
    }

    /**
     * 装载历史/热门城市数据
     */
    private void setDataToGridView(ViewHolders holders, final int position, int realSection, boolean isHistory) {
        // Row index inside the band: hot rows start after the history rows, so with 3 history rows
        // position 4 is hot row 1.
        int idx = isHistory ? position : (position - historyCount);
        // Only a band's first row shows the header, taken from its first entry's getFirstLetter.
        if (idx == 0) {
            holders.title.setVisibility(View.VISIBLE);
            holders.title.setText((sList.get(idx)).getFirstLetter());
        } else {
            holders.title.setVisibility(View.GONE);
        }


        // All three cells are hidden first because a row may hold fewer than three cities; each is
        // shown only if its index exists.
        holders.titleFirst.setVisibility(View.GONE);
        holders.titleSecond.setVisibility(View.GONE);
        holders.titleThird.setVisibility(View.GONE);

        // First band entry of this row; row 1 covers entries 3, 4 and 5.
        int item = isHistory ? position * 3 : (position - historyCount) * 3;
        if (item < sList.size()) {
            holders.titleFirst.setVisibility(View.VISIBLE);
            holders.titleFirst.setText(sList.get(item).getCityName());
            holders.titleFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Band and index are worked out again from position, reading historyList or
                    // hotList rather than sList, which later band rows overwrite.
                    boolean isHistory = getSectionForNewPosition(position) == '历';
                    int idx = isHistory ? position : position - historyCount;
                    mContext.selected(isHistory ? historyList.get(idx * 3) : hotList.get(idx * 3));
                }
            });

        }
        if (item + 1 < sList.size()) {
            holders.titleSecond.setVisibility(View.VISIBLE);
            holders.titleSecond.setText(sList.get(item + 1).getCityName());
            holders.titleSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as the first cell, offset by one entry.
                    boolean isHistory = getSectionForNewPosition(position) == '历';
                    int idx = isHistory ? position : position - historyCount;
                    mContext.selected(isHistory ? historyList.get(idx * 3 + 1) : hotList.get(idx * 3 + 1));
                }
            });
        }
        if (item + 2 < sList.size()) {
            holders.titleThird.setVisibility(View.VISIBLE);
            holders.titleThird.setText(sList.get(item + 2).getCityName());
            holders.titleThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as the first cell, offset by two entries.
                    boolean isHistory = getSectionForNewPosition(position) == '历';
                    int idx = isHistory ? position : position - historyCount;
                    mContext.selected(isHistory ? historyList.get(idx * 3 + 2) : hotList.get(idx * 3 + 2));
                }
            });
        }

    }


    private void setDataToListView(ViewHolder holder, final int position, City mContent, int rSection) {
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该字母开始位置
        if ((position + gap) == rSection) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.getFirstLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(this.list.get(position + gap).getCityName());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position + gap is captured at bind, so the click passes the city at this row's
                // list index.
                mContext.selected(list.get(position + gap));
            }
        });

    }


}
