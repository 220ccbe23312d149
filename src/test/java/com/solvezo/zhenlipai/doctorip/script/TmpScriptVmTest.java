package com.solvezo.zhenlipai.doctorip.script;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel;

import java.util.List;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.ScriptEndpoints;
import standin.VideoEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TmpScriptVmTest {
    @Test
    public void vms() throws Exception {
        BackendStandIn server = BackendStandIn.start(0).pointAppHere();
        server.install(new ScriptEndpoints());
        BackendStandIn.User user = server.addUser("d", "p", "1");
        VideoServiceUserInfoInterceptor.sUserToken = server.issueToken(user);
        VideoServiceUserInfoInterceptor.sUserId = (int) user.id;
        VideoServiceUserInfoInterceptor.sUserName = "d";
        for (int i = 0; i < 25; i++) VideoEndpoints.addScript(server, "推荐" + i, "内容" + i);
        Object cat = ScriptEndpoints.addCategory(server, "内科").get("id");
        ScriptEndpoints.addSpecialScript(server, cat, "内科脚本", "心内科");
        ScriptEndpoints.addSpecialScript(server, null, "外科脚本", "骨科");
        ScriptListViewModel vm = new ScriptListViewModel(RuntimeEnvironment.getApplication(), "1", "recommend", null);
        vm.refreshScriptList("7");
        waitFor(() -> vm.getScriptList().getValue() != null);
        assertEquals(20, vm.getScriptList().getValue().size());
        assertEquals(2, vm.getPageInfo().getValue().getTotalPage());
        vm.loadMoreList("7");
        waitFor(() -> vm.getMoreList().getValue() != null);
        assertEquals(5, vm.getMoreList().getValue().size());
        ScriptListViewModel sp = new ScriptListViewModel(RuntimeEnvironment.getApplication(), "1", "special", String.valueOf(cat));
        sp.refreshScriptList();
        waitFor(() -> sp.getScriptList().getValue() != null);
        assertEquals(1, sp.getScriptList().getValue().size());
        assertEquals("内科脚本", sp.getScriptList().getValue().get(0).getTitle());
        HashMap<String, Object> m = new HashMap<>();
        m.put("extra_search_script_type", "recommend");
        ScriptSearchViewModel s = new ScriptSearchViewModel(new SavedStateHandle(m), null, null, RuntimeEnvironment.getApplication());
        s.searchScript("推荐1", "7");
        waitFor(() -> s.getSearchResult().getValue() != null);
        assertEquals(11, s.getSearchResult().getValue().size());
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }
}
