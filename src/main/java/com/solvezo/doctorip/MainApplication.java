package com.solvezo.doctorip;

import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.fileuploader.uploaders.DoctorIpCosTempCredentialFetcher;
import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.cos.CosCredentialManager;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application. Hilt builds the app's component from it (see Hilt_MainApplication); on start it
 * registers the storage credential fetchers that the uploaders look up by biz name.
 */
@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        registerCredentialFetchers();
    }

    /**
     * COS for "verify_cos" (verification uploads), OSS STS for "h5_upload" (web page uploads) and
     * for the "contract" slot (ContractOssUtils). All fetch from the VideoService host.
     */
    private void registerCredentialFetchers() {
        String baseUrl = VideoServiceFactory.VIDEO_SERVICE_API_POINT;
        CosCredentialManager.getInstance().registerFetcher(UploaderFactory.BIZ_VERIFY_COS,
                new DoctorIpCosTempCredentialFetcher(this, baseUrl));
        OssStsTokenManager.getInstance().registerFetcher(UploaderFactory.BIZ_H5_UPLOAD,
                new H5UploadOssStsTokenFetcher(this, baseUrl));
        OssStsTokenManager.getInstance().registerFetcher(ContractOssUtils.BIZ_CONTRACT,
                new H5UploadOssStsTokenFetcher(this, baseUrl));
        // The sign-up form's certificate photos (UploadPicToAliyunUtil).
        OssStsTokenManager.getInstance().registerFetcher("attestation",
                new H5UploadOssStsTokenFetcher(this, baseUrl));
    }
}
