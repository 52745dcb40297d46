/*
 * Holds one comment page per product of an order in a ViewPager and tracks which pages are done.
 * initData builds the fragments from the "comment_list" extra, tells each its own position, and
 * opens the pager at the tapped product. Pages report back through onCommentFinished, which
 * records the position in finishedIndexes and walks forward, wrapping around, to the next page
 * still open.
 */
package com.android.benlai.activity.productcomment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CommentPagerAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductSimpleInfo4Comment;
import com.android.benlai.fragment.comment.SingleCommentFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes the comments of an order's products, one SingleCommentFragment page per product,
 * opened at the tapped one. Extras: "comment_list" (the products), "comment_current_index". When
 * every product has been commented the screen closes with RESULT_OK.
 */
public class ProductCommentSingleActivity extends BasicActivity {

    private ViewPager commentPager;
    /**
     * Positions here match both the product order of the extra and the pager positions.
     */
    private List<SingleCommentFragment> fragments = new ArrayList<>();

    /**
     * Indexes of the pages whose comment has been sent.
     */
    private Set<Integer> finishedIndexes = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment_single);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_comment_single_title));
        commentPager = (ViewPager) findViewById(R.id.vpCommentSingle);

        // The extra must be present: a missing list fails at products.size() below.
        List<ProductSimpleInfo4Comment> products =
                (List<ProductSimpleInfo4Comment>) getIntent().getSerializableExtra("comment_list");
        int currentIndex = getIntent().getIntExtra("comment_current_index", 0);
        for (int i = 0; i < products.size(); i++) {
            ProductSimpleInfo4Comment product = products.get(i);
            SingleCommentFragment fragment = new SingleCommentFragment();
            Bundle bundle = new Bundle();
            // Ids travel as strings, so a number 1234 becomes "1234".
            bundle.putString("date_sysNo", "" + product.getSysNo());
            bundle.putString("date_ProSysno", "" + product.getProductSysNo());
            // The page's position, the same in fragments and in the pager.
            bundle.putInt("currentIndex", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager(), this);
        adapter.setFragments(fragments);
        adapter.setPager(commentPager);
        commentPager.setAdapter(adapter);
        // Set after setAdapter, so the pages exist when the pager moves to the tapped one.
        commentPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back closes without setResult; ProductCommentAllActivity reloads on this request
                // whatever the result is.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Called by a page once its comment is sent: the next page still waiting for a comment is
     * shown, or, when none is left, the screen closes with RESULT_OK.
     */
    public void onCommentFinished(SingleCommentFragment fragment, int index) {
        // A Set, so a page that reports twice is counted once.
        finishedIndexes.add(index);
        int count = fragments.size();
        // Steps 1 to count-1 visit every other page once, wrapping past the end. With 4 pages,
        // index 2 reported and {0, 2} finished, step 1 gives 3, which is shown. With a single page
        // the loop never runs and the screen closes at once.
        for (int step = 1; step < count; step++) {
            int next = (index + step) % count;
            if (!finishedIndexes.contains(next)) {
                commentPager.setCurrentItem(next);
                return;
            }
        }
        // Reached only when every other position is in finishedIndexes as well.
        setResult(RESULT_OK);
        finish();
    }
}
