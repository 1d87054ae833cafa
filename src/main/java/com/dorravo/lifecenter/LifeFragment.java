/*
 * Builds the life tab from three four-column grids that do not scroll, each given an adapter with
 * its section type and a fixed cell count. A tap reports the section and position; the fragment
 * then picks the matching title and address string arrays, puts the server base in front of the
 * address, and opens LifeActivity with both as extras.
 */
package com.dorravo.lifecenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;

/**
 * Life tab: the three life sections (types 2, 3 and 4) as grids; a cell opens its page on the
 * app's server in LifeActivity.
 */
public class LifeFragment extends BaseFragment implements LifeFuncationAdapter.OnItemClickListener {

    @BindView(R.id.rv_life_newtwo)
    RecyclerView rvLifeNewtwo;
    @BindView(R.id.rv_life_gaoxin)
    RecyclerView rvLifeGaoxin;
    @BindView(R.id.rv_life_four)
    RecyclerView rvLifeFour;

    @Override
    protected int initRootView() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // The counts 9, 4 and 10 must not exceed the lengths of the matching title and address
        // arrays, because onItemClick indexes them by the tapped position.
        initSection(rvLifeNewtwo, 2, 9);
        initSection(rvLifeGaoxin, 3, 4);
        initSection(rvLifeFour, 4, 10);
    }

    /**
     * The grid does not scroll by itself; the page scrolls as a whole.
     */
    private void initSection(RecyclerView recyclerView, int sectionType, int itemCount) {
        // Four columns, so 9 cells fill three rows, 4 cells one row and 10 cells three rows.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, 4);
        fullyGridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        LifeFuncationAdapter lifeFuncationAdapter = new LifeFuncationAdapter(mActivity, sectionType, itemCount);
        lifeFuncationAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(lifeFuncationAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onItemClick(View view, int pos, int sectionType) {
        // Each title array has its address array in the same order.
        int titleId = R.array.life_section_newtwo_title;
        int urlId = R.array.life_section_newtwo_url;
        // Any type other than 3 or 4, including 2, falls back to the first section's arrays.
        if (sectionType == 3) {
            titleId = R.array.life_section_gaoxin_title;
            urlId = R.array.life_section_gaoxin_url;
        } else if (sectionType == 4) {
            titleId = R.array.life_section_four_title;
            urlId = R.array.life_section_four_url;
        }
        Bundle bundle = new Bundle();
        bundle.putString("life_detail_title", ResourceUtils.getStringArray(mActivity, titleId)[pos]);
        // The array entry is appended straight to BASE_HOST, which ends in "/", so for example
        // "a/b.html" becomes BASE_HOST followed by "a/b.html"; an entry starting with "/" would
        // give a double slash.
        bundle.putString("life_detail_url", AppConfig.BASE_HOST + ResourceUtils.getStringArray(mActivity, urlId)[pos]);
        // The extra keys must match what LifeActivity reads: life_detail_title and
        // life_detail_url.
        AppManager.getInstance().jumpActivity(mActivity, LifeActivity.class, bundle);
    }
}
