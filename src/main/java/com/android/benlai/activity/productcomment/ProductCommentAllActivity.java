/*
 * Shows the orders whose products still wait for a comment and keeps that list current. initData
 * ties the adapter to the comments list and creates the presenter, which must exist before
 * initOthers asks for the first page. The presenter answers through the ProductCommentView
 * callbacks: showProduct replaces the list and showCommentProduct appends to it. Coming back from
 * the comment screen reloads from scratch, so products that now have a comment drop out.
 */
package com.android.benlai.activity.productcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.adapter.OrderCommentAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.CommentProduct;
import com.android.benlai.bean.SoInfoComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * The orders with products still waiting for a comment. Each product's comment button opens
 * ProductCommentSingleActivity for a result (request code 100), and the list reloads on return.
 */
public class ProductCommentAllActivity extends BasicActivity implements ProductCommentView {

    /**
     * Sent as the page size of every request; this class only ever asks for the first page.
     */
    private static final int PAGE_SIZE = 10;

    private ProductCommentPresenter presenter;
    private ListView orderList;
    private TextView emptyText;
    /**
     * This list object is handed to the adapter and is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged reflects every change.
     */
    private ArrayList<SoInfoComment> comments = new ArrayList<>();
    private OrderCommentAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ProductCommentAllActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment_all);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_comment_all_title));
        orderList = (ListView) findViewById(R.id.lvCommentAll);
        emptyText = (TextView) findViewById(R.id.tvCommentAllEmpty);
        adapter = new OrderCommentAdapter(this, comments);
        orderList.setAdapter(adapter);
        // Created after the views, because its callbacks touch adapter and emptyText.
        presenter = new ProductCommentPresenter(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initOthers() {
        loadProducts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the comment screen after commenting some
        // products still reloads the list and drops those products too.
        if (requestCode == 100) {
            loadProducts();
        }
    }

    /**
     * Loads the first page again.
     */
    private void loadProducts() {
        presenter.loadNoCommentProducts("", PAGE_SIZE, 0, getClass().getName(), true);
    }

    /**
     * Replaces the list with the orders of the answer.
     */
    @Override
    public void showProduct(CommentProduct commentProduct) {
        // Cleared first, so a null answer or a null list ends with an empty list and the empty
        // text showing.
        comments.clear();
        if (commentProduct != null && commentProduct.getNoCommentProductList() != null) {
            comments.addAll(commentProduct.getNoCommentProductList());
        }
        adapter.notifyDataSetChanged();
        if (comments.isEmpty()) {
            showEmpty();
        } else {
            // Hidden again so that an empty text left by an earlier reload disappears once rows
            // come back.
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        bluiHandle.showToast(msg);
    }

    /**
     * Adds the orders of a further page to the list.
     */
    @Override
    public void showCommentProduct(CommentProduct commentProduct) {
        // commentProduct itself must not be null here; only its list is checked, and the empty
        // text is left as it was.
        if (commentProduct.getNoCommentProductList() != null) {
            comments.addAll(commentProduct.getNoCommentProductList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The session is not (or no longer) signed in: the login screen opens and this one closes.
     */
    @Override
    public void showLoginRequired() {
        LoginActivity.start(this, "ProductCommentAty");
        // Closed so that backing out of the login screen does not return here.
        finish();
    }
}
