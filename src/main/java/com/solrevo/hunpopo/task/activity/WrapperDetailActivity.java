/*
 * Shows a list of image URLs in a swipeable pager, starting at a requested index and keeping an
 * "n/total" counter in step with the current page. onCreate reads the URLs and start index from
 * the launching intent, builds one NetworkImageView per URL and hands both lists to the pager
 * adapter; tapping the back image closes the screen.
 */
package com.solrevo.hunpopo.task.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.community.comm.ui.widgets.NetworkImageView;
import com.solrevo.hunpopo.task.adapter.WraperDetailViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ServiceCast")
public class WrapperDetailActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private int position = 0;
	private ImageView backImage;
	private TextView numtextivew;
	private boolean hasClicked;
	private String gid;
	private FrameLayout topFrameLayout;
	private ArrayList<String> images;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		hasClicked = false;

		setContentView(R.layout.activity_wrapperdetail);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		LayoutInflater inflater = getLayoutInflater();
		List<View> viewList = new ArrayList<View>();
		topFrameLayout = (FrameLayout) findViewById(R.id.top_framelayout);
		backImage = (ImageView) findViewById(R.id.back_imageview);
		backImage.setOnClickListener(this);
		numtextivew = (TextView) findViewById(R.id.num_textview);


		// Start index defaults to 1 when the extra is missing.
		position = getIntent().getIntExtra("position", 1);
		images = getIntent().getStringArrayListExtra("images");
		// drop the trailing "add image" placeholder entry
		if ("add_image_path_sample".equals(images.get(images
				.size() - 1))) {
			images.remove(images.size() - 1);
		}


		// One item layout is inflated per URL, but only its NetworkImageView is kept, so viewList
		// stays index-aligned with images.
		for (int i = 0; i < images.size(); i++) {
			// 布局文件，gallery的item
			View view = inflater.inflate(R.layout.image_selected_item_wraperdetailview,null);

			NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.umeng_comm_image_selected);
			imageView.setImageUrl(images.get(i));

			viewList.add(imageView);



		}
		viewPager.setAdapter(new WraperDetailViewpagerAdapter(this, images,
				viewList));


		// The counter uses getCurrentItem rather than position because the pager clamps the index
		// to its pages: with 5 images, position 7 selects the last page and reads "5/5".
		viewPager.setCurrentItem(position);
		int current = viewPager.getCurrentItem();
		numtextivew
		.setText(String.valueOf(current + 1) + "/" + String.valueOf(images.size()));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int num) {


				// num is zero-based, hence the +1: the third of 5 pages reads "3/5".
				numtextivew.setText(String.valueOf(num + 1) + "/"
						+ String.valueOf(images.size()));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});


	}




	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.back_imageview:
			finish();
			break;

		default:
			break;
		}

	}

}
