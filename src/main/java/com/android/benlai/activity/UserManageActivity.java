/*
 * Lets the signed-in user change the nick name and the avatar. `initData` finds the views, and
 * `loadUser` fills them from the user home answer. Saving sends the trimmed nick name together
 * with the session's customer id. Picking an avatar opens a content chooser. `onActivityResult`
 * copies the chosen image into the cache with `copyPicked`, and `uploadAvatar` sends that file,
 * then stores and shows the returned address.
 */
package com.android.benlai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserHomeInfo;
import com.android.benlai.data.UserSession;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.UserHomeRequest;
import com.android.benlai.request.UserProfileApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 账户管理：修改昵称，从相册选图上传头像
 */
public class UserManageActivity extends BasicActivity {

    /**
     * 选择头像图片的请求码
     */
    private static final int REQUEST_PICK_AVATAR = 1;

    private ImageView avatarImage;
    private TextView avatarButton;
    private EditText nickNameInput;
    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manage);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_user_manage_title));

        avatarImage = (ImageView) findViewById(R.id.iv_user_manage_avatar);
        avatarButton = (TextView) findViewById(R.id.tv_user_manage_avatar);
        nickNameInput = (EditText) findViewById(R.id.et_user_manage_nickname);
        saveButton = (TextView) findViewById(R.id.tv_user_manage_save);
        // Runs after the views are found, since its callback writes into the nick name input and
        // the avatar image.
        loadUser();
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
        avatarImage.setOnClickListener(this);
        avatarButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_user_manage_avatar:
            case R.id.tv_user_manage_avatar:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The request code ties the chooser's result to the check in `onActivityResult`.
                startActivityForResult(intent, REQUEST_PICK_AVATAR);
                break;
            case R.id.tv_user_manage_save:
                // The keyboard is closed before the check, so it closes even when the name turns
                // out to be empty.
                hideSoftInput();
                saveNickName();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The present nick name and avatar come from the user home.
     */
    private void loadUser() {
        new UserHomeRequest(this).loadUserHome(new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                UserHomeInfo info = JsonUtil.parseObject(response, UserHomeInfo.class);
                // If the answer or its login info is missing, the input and the avatar keep
                // whatever they held.
                if (info != null && info.getLoginInfo() != null) {
                    nickNameInput.setText(info.getLoginInfo().getNickName());
                    // An empty address skips loading, so the avatar keeps its current image.
                    if (StringUtils.isNotEmpty(info.getLoginInfo().getHeadImageUrl())) {
                        ImageLoader.load(UserManageActivity.this, info.getLoginInfo().getHeadImageUrl(), avatarImage);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {
                bluiHandle.showToast(message);
            }
        });
    }

    private void saveNickName() {
        // Trimmed, so a name made only of spaces counts as empty and never reaches the server.
        String nickName = nickNameInput.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            bluiHandle.showToastById(R.string.bl_nickname_hint);
            return;
        }
        // On success only a toast is shown; the input keeps the text as typed, untrimmed.
        new UserProfileApi(this).editNickName(nickName, UserSession.getInstance().getCustomerId(), new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                bluiHandle.showToastById(R.string.bl_nickname_saved);
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {
                bluiHandle.showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled chooser and a result without a content address.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyPicked(data);
            // A null file means the copy failed, and then nothing is uploaded.
            if (file != null) {
                uploadAvatar(file);
            }
        }
    }

    /**
     * The picked image copied to a file of the cache, which the upload sends.
     */
    private File copyPicked(Intent data) {
        // The name is always the same, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar_upload.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // `read` returns -1 at the end of the stream, which ends the loop; each pass writes
            // only the n bytes just read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The `finally` block still runs and closes both streams before the caller receives
            // the file.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error gives null, which `onActivityResult` treats as nothing to
            // upload; the file may then hold a partial copy.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The answer's value is the avatar's new address.
     */
    private void uploadAvatar(File file) {
        new UserProfileApi(this).uploadFile(file, new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                // The server's message is shown whatever address comes back.
                bluiHandle.showToast(result.getMessage());
                if (StringUtils.isNotEmpty(response)) {
                    // The session and the image are updated only when the answer holds a non-empty
                    // address; both get the same value.
                    UserSession.getInstance().setHeadImageUrl(response);
                    ImageLoader.load(UserManageActivity.this, response, avatarImage);
                }
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {
                bluiHandle.showToast(message);
            }
        });
    }
}
