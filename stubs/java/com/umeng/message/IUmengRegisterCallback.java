// Stand-in for UMeng push's IUmengRegisterCallback (com.umeng.message): no served version has the calls the code makes.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
