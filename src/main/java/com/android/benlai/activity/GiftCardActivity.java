/*
 * Lists the signed-in user's gift cards and binds a new card from a typed card password. The list
 * comes from GiftCardRequest.getGiftCardList and is parsed as a JSON array of UserGiftCard. It is
 * then copied into cards, the same list GiftCardAdapter reads, so the activity and the adapter
 * share one list. Binding sends the trimmed password through GiftCardRequest.bindGiftCard; on
 * success it clears the field and loads the list again. loadCards uses request and cardAdapter,
 * which only initData assigns, so initData must have run before onCreate reaches loadCards.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.GiftCardAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserGiftCard;
import com.android.benlai.request.GiftCardRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼品卡: the user's gift cards, and a card password to bind, after which the list is
 * loaded again.
 */
public class GiftCardActivity extends BasicActivity {

    private EditText pwdEdit;
    private Button bindButton;
    private ListView cardList;
    private TextView emptyText;

    /**
     * Shared by reference with cardAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current cards.
     */
    private List<UserGiftCard> cards = new ArrayList<>();
    private GiftCardAdapter cardAdapter;
    private GiftCardRequest request;

    public static void launch(Context context) {
        Intent intent = new Intent(context, GiftCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        // Runs after setContentView; request is null until initData has assigned it.
        loadCards();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_gift_card_title));
        pwdEdit = (EditText) findViewById(R.id.et_gift_card_pwd);
        bindButton = (Button) findViewById(R.id.btn_gift_card_bind);
        cardList = (ListView) findViewById(R.id.lv_gift_cards);
        emptyText = (TextView) findViewById(R.id.tv_gift_card_empty);
        cardAdapter = new GiftCardAdapter(this, cards);
        cardList.setAdapter(cardAdapter);
        request = new GiftCardRequest(this);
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
        // The bind button goes to this activity's onClick, which matches it by view id.
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_gift_card_bind) {
            bindCard();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadCards() {
        request.getGiftCardList(true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An empty body is treated as a missing page, so the list ends up empty rather
                // than keeping the old cards.
                List<UserGiftCard> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, UserGiftCard.class);
                showCards(page);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
                // A failed load also clears the list, so the empty text shows instead of stale
                // cards.
                showCards(null);
            }
        });
    }

    /**
     * Replaces the whole list with page; a null or empty page leaves it empty. Afterwards exactly
     * one of emptyText and cardList is visible.
     */
    private void showCards(List<UserGiftCard> page) {
        cards.clear();
        if (page != null) {
            cards.addAll(page);
        }
        cardAdapter.notifyDataSetChanged();
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        cardList.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindCard() {
        // Leading and trailing spaces are dropped, so a password of only spaces counts as empty
        // and no request is sent.
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            bluiHandle.showToastById(R.string.bl_gift_card_pwd_empty);
            return;
        }
        hideSoftInput();
        request.bindGiftCard(pwd, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                    bluiHandle.showToast(data.getMessage());
                }
                // The field is cleared only on success; after a failure the typed password stays
                // so it can be sent again.
                pwdEdit.setText("");
                // Reloads the full list from the server so the newly bound card appears.
                loadCards();
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
            }
        });
    }
}
