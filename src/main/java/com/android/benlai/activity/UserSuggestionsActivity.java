/*
 * Shows a list of common questions and a conversation with customer service. `initData` binds both
 * lists to their adapters and creates the shared `CustomerAdviceApi`. `onCreate` then requests the
 * questions and the first page of the conversation. Sending from the `TalkingBox` adds an advice;
 * its answer holds the conversation, which `showConversation` puts in place of the old one. Each
 * list object is shared with its adapter, so it is cleared and refilled in place.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.HelpAdapter;
import com.android.benlai.adapter.SuggestionAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.HelpQA;
import com.android.benlai.bean.UserSuggestionList;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.request.CustomerAdviceApi;
import com.android.benlai.request.QaApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.view.TalkingBox;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: the app's common questions (QaApi, HelpAdapter; a question shows its answer), the
 * conversation with customer service (CustomerAdviceApi, SuggestionAdapter) and the TalkingBox
 * that sends a new advice, after which the conversation is shown as the server answers it.
 */
public class UserSuggestionsActivity extends BasicActivity {

    /**
     * The same page size is passed when loading the first page and when sending, so both answers
     * ask for the same number of entries.
     */
    private static final int PAGE_COUNT = 20;

    private ListView helpList;
    private ListView suggestionList;
    private TalkingBox talkingBox;

    private List<HelpQA> helpItems = new ArrayList<>();
    private List<UserSuggestionList> suggestions = new ArrayList<>();
    private HelpAdapter helpAdapter;
    private SuggestionAdapter suggestionAdapter;
    private CustomerAdviceApi adviceApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_suggestions);
        // `loadAdvice` uses `adviceApi`, which `initData` creates, so these loads rely on
        // `initData` having run already.
        loadQa();
        loadAdvice();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_user_suggestions_title));
        helpList = (ListView) findViewById(R.id.lv_help_qa);
        suggestionList = (ListView) findViewById(R.id.lv_suggestions);
        talkingBox = (TalkingBox) findViewById(R.id.talking_box);
        helpAdapter = new HelpAdapter(this, helpItems);
        helpList.setAdapter(helpAdapter);
        // The avatar is looked up under a key made of a fixed prefix and the customer id; when
        // nothing is stored, the adapter gets null.
        Object avatar = DataStore.get("UsersAvatarPath" + UserSession.getInstance().getCustomerId());
        suggestionAdapter = new SuggestionAdapter(this, suggestions, avatar == null ? null : avatar.toString());
        suggestionList.setAdapter(suggestionAdapter);
        adviceApi = new CustomerAdviceApi(this);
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
        helpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is cast to `HelpQA`; the dialog shows the question and the
                // answer on two lines, and its button only dismisses it.
                HelpQA qa = (HelpQA) helpAdapter.getItem(position);
                bluiHandle.showTrueFalseDialog(qa.getQuestionContent() + "\n" + qa.getAnswerContent(), R.string.bl_know, 0,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                bluiHandle.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        }, null);
            }
        });
        talkingBox.setListener(new TalkingBox.OnSendListener() {
            @Override
            public void onSend(String msgs) {
                // The text is trimmed here, before `sendAdvice` receives it.
                sendAdvice(msgs.trim());
            }
        });
    }

    private void loadQa() {
        new QaApi(this).loadQa(new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                helpItems.clear();
                // An empty body leaves the list empty; the adapter is told either way, so old rows
                // disappear.
                if (!TextUtils.isEmpty(json)) {
                    helpItems.addAll(JsonUtil.parseArray(json, HelpQA.class));
                }
                helpAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // A failure keeps whatever list was shown and only shows the message.
                bluiHandle.showToast(msg);
            }
        });
    }

    private void loadAdvice() {
        // Requests page 1 with 20 entries per page.
        adviceApi.loadCustomerAdvice(1, PAGE_COUNT, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                showConversation(json);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
            }
        });
    }

    private void sendAdvice(String advice) {
        // The keyboard is closed as soon as the send starts, before the answer arrives.
        hideSoftInput();
        adviceApi.addCustomerAdvice(advice, PAGE_COUNT, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // The input is cleared only after success, so a failed send keeps the typed text
                // for another try.
                talkingBox.setMegEditText("");
                showConversation(json);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
            }
        });
    }

    /**
     * Shows the conversation the server answered, oldest first, scrolled to the newest.
     */
    private void showConversation(String json) {
        suggestions.clear();
        if (!TextUtils.isEmpty(json)) {
            suggestions.addAll(JsonUtil.parseArray(json, UserSuggestionList.class));
        }
        suggestionAdapter.notifyDataSetChanged();
        // Selects the last row, the newest entry: with 20 entries, position 19.
        suggestionList.setSelection(suggestions.size() - 1);
    }
}
