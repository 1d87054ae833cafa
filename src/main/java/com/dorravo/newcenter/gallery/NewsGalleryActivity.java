/*
 * Pages through the image addresses in new_images_path with a ViewPager, one Glide-loaded
 * ImageView per page, starting at new_images_index. A counter shows the position plus one over the
 * total and is refreshed on each page change. A long press on a page opens
 * handleImageDialogFragment with that page's address under new_image_path_url. initViews must read
 * imagePaths before the adapter is set, and initData must run after it so setCurrentItem has pages
 * to select.
 */
package com.dorravo.newcenter.gallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.view.widget.dialog.handleImageDialogFragment;

import java.util.ArrayList;

/**
 * 图片浏览: pages through the images of new_images_path from new_images_index and shows the
 * position; a long press on an image opens the save / QR code dialog for it.
 */
public class NewsGalleryActivity extends BaseActivity {
    @BindView(R.id.vp_news_gallery)
    ViewPager vpNewsGallery;
    @BindView(R.id.tv_news_gallery_index)
    TextView tvNewsGalleryIndex;
    private ArrayList<String> imagePaths;

    @Override
    protected int initRootView() {
        return R.layout.activity_news_gallery;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // A swipe from the left edge turns the page back rather than closing the screen.
        setSwipeBackEnable(false);
        // Read before setAdapter, because the pager asks getCount as soon as the adapter is set.
        imagePaths = getIntent().getStringArrayListExtra("new_images_path");
        vpNewsGallery.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView returned from instantiateItem, so identity
                // decides the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(NewsGalleryActivity.this);
                Glide.with(NewsGalleryActivity.this).load(imagePaths.get(position)).into(imageView);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // position is final and captured per page, so each long press acts on its
                        // own page's address.
                        showHandleImageDialog(imagePaths.get(position));
                        return true;
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the ImageView that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initData() {
        // ViewPager clamps an index past the end to the last page, and reading getCurrentItem back
        // gives the counter the page actually shown. For example, index 1 of 5 images shows 2/5.
        vpNewsGallery.setCurrentItem(getIntent().getIntExtra("new_images_index", 0));
        showIndex(vpNewsGallery.getCurrentItem());
    }

    @Override
    protected void initListener() {
        vpNewsGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void showIndex(int position) {
        // For example, position 4 of 5 images reads 5/5.
        tvNewsGalleryIndex.setText((position + 1) + "/" + imagePaths.size());
    }

    private void showHandleImageDialog(String imageUrl) {
        handleImageDialogFragment handleImageDialog = new handleImageDialogFragment();
        Bundle args = new Bundle();
        args.putString("new_image_path_url", imageUrl);
        handleImageDialog.setArguments(args);
        // The tag names this dialog in the fragment manager.
        handleImageDialog.show(getSupportFragmentManager(), "handleImageDialogFragment");
    }
}
