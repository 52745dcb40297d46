/*
 * Backs a swipeable list of the user's delivery addresses, where sliding a row right reveals its
 * action buttons. The constructor keeps the caller's list by reference and reorders it in place so
 * the default address comes first, and that same list is read again on every bind and inside every
 * click handler. Each row shows the contact, phone and a space-joined full address, and wires four
 * actions: set as default through a network request, pick the row, edit it in another screen, or
 * delete it after a confirm dialog. The context is cast to AddressListActivity for picking,
 * editing and deleting, and to BasicActivity for the default-setting messages, so it must be of
 * those types.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.AddAddressActivity;
import com.android.benlai.activity.AddressListActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.request.SetDefaultAddressRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.view.swipelistview.SwipeBaseAdapter;
import com.android.benlai.view.swipelistview.SwipeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * description:用户地址列表Adapter
 */

public class AddressAdapter extends SwipeBaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<UserAddressInfo> addresses;
    /**
     * When true, every bound row shows the delete action; when false it is hidden.
     */
    private boolean showDelete;

    public AddressAdapter(Context context, List<UserAddressInfo> mDataSource, boolean isShowDelete) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.addresses = mDataSource;
        this.showDelete = isShowDelete;
        // Reorders the caller's own list, so the caller also sees the default address moved to
        // index 0.
        moveDefaultToTop(mDataSource);
    }

    /**
     * Finds the first entry whose default flag is 1, removes it and reinserts it at index 0, then
     * stops, so any later entries with the flag stay where they are. For example, flags [0, 0, 1,
     * 0] become [1, 0, 0, 0] with the third entry now first. An empty list, or one with no
     * default, is left unchanged. The break ends the loop right after the move, because the remove
     * and insert have shifted the indices.
     */
    public void moveDefaultToTop(List<UserAddressInfo> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UserAddressInfo defaultInfo = list.get(i);
                if (defaultInfo.getIsDefault() == 1) {
                    list.remove(i);
                    list.add(0, defaultInfo);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return addresses != null ? addresses.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids change whenever the list is reordered.
        return position;
    }


    @Override
    public int getSwipeId(int position) {
        // Every row reports the same swipe container id, and bindItemView configures that same
        // view.
        return R.id.sl_address;
    }

    @Override
    public View inflateItemView(int position, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply without adding the row to the
        // parent; filling the row is left to bindItemView.
        return inflater.inflate(R.layout.item_address, parent, false);
    }

    @Override
    public void bindItemView(final int position, View view) {
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.sl_address);
        // LayDown mode with a right-edge drag reveals the right_wrapper action panel underneath
        // when the row is swiped.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.addDrag(SwipeLayout.Direction.Right, view.findViewById(R.id.right_wrapper));
        LinearLayout addressRelative = (LinearLayout) view.findViewById(R.id.address_relative);
        TextView txtBrief = (TextView) view.findViewById(R.id.address_txtBrief);
        TextView txtDefault = (TextView) view.findViewById(R.id.address_default);
        ImageView txtAddressEdit = (ImageView) view.findViewById(R.id.iv_AddressEdit);
        TextView txtAddressDelete = (TextView) view.findViewById(R.id.tv_address_delete);
        TextView txtAddressDefault = (TextView) view.findViewById(R.id.tv_default);
        TextView txtAddressContact = (TextView) view.findViewById(R.id.address_txtReceiveContact);
        TextView txtAddressCall = (TextView) view.findViewById(R.id.address_txtReceiveCellPhone);
        TextView txtAddressAddress = (TextView) view.findViewById(R.id.address_txtReceiveAddress);
        LinearLayout llAddressBrief = (LinearLayout) view.findViewById(R.id.ll_addressBrief);

        // Held final so the row-click listener can pass the bound item to the activity.
        final UserAddressInfo data = addresses.get(position);
        if (showDelete) {
            txtAddressDelete.setVisibility(View.VISIBLE);
        } else {
            txtAddressDelete.setVisibility(View.GONE);
        }

        // Default rows show the default badge and hide the set-default action, and other rows do
        // the opposite, so the action is offered only on non-default addresses.
        if (data.getIsDefault() == 1) {
            txtDefault.setVisibility(View.VISIBLE);
            txtAddressDefault.setVisibility(View.GONE);
        } else {
            txtDefault.setVisibility(View.GONE);
            txtAddressDefault.setVisibility(View.VISIBLE);
        }

        // An address type above zero shows its description; zero or below shows the not-set string
        // instead.
        if (data.getAddressType() > 0) {
            txtBrief.setText(data.getAddressDesc());
        } else {
            txtBrief.setText(R.string.bl_set_not);
        }

        txtAddressContact.setText(data.getContact());
        txtAddressCall.setText(data.getMobile());
        // Joins five parts with single spaces; a null part appears as the text "null" through Java
        // string concatenation.
        String address = data.getProvince() + " " + data.getCity() + " " + data.getZone() + " " + data.getStreet() + " " + data.getDetailAddress();
        txtAddressAddress.setText(address);

        // Captured once at bind time and shared by the set-default and row-click listeners.
        final String addressId = addresses.get(position).getAddressID();

        txtAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                new SetDefaultAddressRequest(context).setDefaultAddress(addressId, true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String successMsg) {
                        // Clears the flag on index 0, which moveDefaultToTop keeps as the current
                        // default, unless the tapped row is that one. The tapped row is then
                        // flagged and moved to the front. For example, tapping position 2 in
                        // [A(default), B, C] clears A, flags C, and the list becomes [C, A, B].
                        if (position != 0) {
                            addresses.get(0).setIsDefault(0);
                        }
                        addresses.get(position).setIsDefault(1);
                        moveDefaultToTop(addresses);
                        // After redrawing, all open swiped rows are closed so an action panel does
                        // not stay open over rows that have moved.
                        notifyDataSetChanged();
                        closeAllItems();
                        ((BasicActivity) context).bluiHandle.showMessage("默认地址设置成功");
                    }

                    @Override
                    public void onFailure(String failureCode, String failureInfo, Basebean basebean) {
                        ((BasicActivity) context).bluiHandle.showMessage(failureInfo);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Tapping the row body passes the ID and the bound item to the list activity's selection.
        addressRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((AddressListActivity) context).selectAddress(addressId, data);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        txtAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Sends the item at this position to the edit screen; request code 100 returns the
                // result to the list activity's onActivityResult.
                intent.putExtra("addressInfo", (Serializable) addresses.get(position));
                ((AddressListActivity) context).startActivityForResult(intent, 100);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        txtAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Deletion always goes through a confirmation dialog first.
                showDeleteDialog(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Shows a confirm dialog. The positive button looks up the address ID at pos when it is
     * clicked, not when the row was bound, asks the activity to delete it, and closes the dialog.
     * The negative button only closes the dialog.
     */
    protected void showDeleteDialog(final int pos) {
        ((AddressListActivity) context).bluiHandle.showConfirmDialog(context.getString(R.string.bl_deleteAddress),
                R.string.bl_true, R.string.bl_false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Appending an empty string turns a null ID into the text "null".
                        String addressId = addresses.get(pos).getAddressID() + "";
                        ((AddressListActivity) context).deleteAddress(addressId);
                        ((AddressListActivity) context).bluiHandle.dismissDialog();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ((AddressListActivity) context).bluiHandle.dismissDialog();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }
}
