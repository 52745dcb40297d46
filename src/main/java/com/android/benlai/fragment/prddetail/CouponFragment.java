/*
 * Runs the coupon dialog of a product page. initViews builds the list view and its adapter over
 * one coupon list, and loadArguments starts the first load. loadCoupons asks ProductDetailApi for
 * the store's coupons of the host's product and refills that list in place. A tap on a coupon
 * arrives in onCouponClick, which asks to receive it and, once that succeeds, loads the whole list
 * again. Failures only show the server's message.
 */
package com.android.benlai.fragment.prddetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.adapter.ProductDetailCouponAdapter;
import com.android.benlai.basic.BasicDialogFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductDetailDialogCoupon;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.view.toast.ToastFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the coupons of the product shown by the host ProductDetailActivity; each
 * coupon can be received here. It takes no arguments: the product comes from the host.
 */
@NBSInstrumented
public class CouponFragment extends BasicDialogFragment implements ProductDetailCouponAdapter.OnCouponClickListener {

    private RecyclerView couponRecycler;

    /**
     * Created once and handed to the adapter; each load clears and refills it rather than
     * replacing it.
     */
    private ArrayList<ProductDetailDialogCoupon> coupons = new ArrayList<>();

    private ProductDetailCouponAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prddetail_coupon;
    }

    @Override
    public void initViews() {
        // The adapter is built here and the load callbacks use it, so initViews has to run before
        // the first answer arrives.
        couponRecycler = (RecyclerView) findView(R.id.rvPrdDetailCoupon);
        couponRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductDetailCouponAdapter(coupons, getActivity(), this);
        couponRecycler.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // The close icon reports to this fragment's inherited click handling.
        findView(R.id.ivClose).setOnClickListener(this);
    }

    @Override
    public void loadArguments() {
        loadCoupons();
    }

    private void loadCoupons() {
        // The host must be a ProductDetailActivity or this cast throws ClassCastException; its
        // sysNo is read again at each load.
        String sysNo = ((ProductDetailActivity) getActivity()).sysNo;
        new ProductDetailApi().getCouponProducts(StoreManager.getInstance().getStoreNo(), sysNo,
                getClass().getName(), new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String body) {
                        // An empty or unreadable list parses to null and shows no coupon.
                        List<ProductDetailDialogCoupon> list =
                                JsonUtil.parseArray(body, ProductDetailDialogCoupon.class);
                        // Clearing first means a reload after receiving a coupon replaces the old
                        // entries instead of adding to them; an empty answer leaves the list
                        // empty.
                        coupons.clear();
                        if (list != null) {
                            coupons.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String code, String errMsg, Basebean basebean) {
                        ToastFactory.make(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Receives the coupon of the batch, then reloads the list so it shows as received.
     */
    @Override
    public void onCouponClick(String batchNo) {
        new ProductDetailApi().receiveCoupon(StoreManager.getInstance().getStoreNo(), batchNo,
                getClass().getName(), new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String body) {
                        ToastFactory.make(getActivity(), R.string.bl_coupon_received, Toast.LENGTH_SHORT).show();
                        // The whole list is fetched again rather than changing the tapped entry,
                        // so it shows the server's state.
                        loadCoupons();
                    }

                    @Override
                    public void onFailure(String code, String errMsg, Basebean basebean) {
                        // On failure the list stays as it was.
                        ToastFactory.make(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
