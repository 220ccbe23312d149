package com.solvezo.doctorip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.doctorip.account.LoginViewModel;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.CloudProtocolActivity;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;

import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Hilt wiring end to end: the manifest's MainApplication builds the component, a Hilt activity
 * of this program is injected through it, and the view models it asks for come out of the
 * component's map with their repositories injected.
 */
@RunWith(RobolectricTestRunner.class)
public class HiltWiringTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void hiltActivityGetsItsViewModelsFromTheComponent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);

        CloudProtocolActivity activity = Robolectric.buildActivity(CloudProtocolActivity.class).setup().get();

        Object component = ((GeneratedComponentManagerHolder) activity).generatedComponent();
        assertTrue(((HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint) component)
                .getViewModelKeys().containsKey(ScriptHistoryViewModel.class));

        ScriptHistoryViewModel history = new ViewModelProvider(activity).get(ScriptHistoryViewModel.class);
        assertNotNull(history);
        assertSame(history, new ViewModelProvider(activity).get(ScriptHistoryViewModel.class));
        assertTrue(field(history, "mRepository") instanceof ScriptHistoryRepository);

        // The login repository is the component's singleton: a second activity gets its own view
        // model from the map, built with the same repository object.
        LoginViewModel login = new ViewModelProvider(activity).get(LoginViewModel.class);
        LoginUserRepository repository = (LoginUserRepository) field(login, "mUserRepository");
        assertNotNull(repository);
        CloudProtocolActivity second = Robolectric.buildActivity(CloudProtocolActivity.class).setup().get();
        LoginViewModel other = new ViewModelProvider(second).get(LoginViewModel.class);
        assertNotSame(login, other);
        assertSame(repository, field(other, "mUserRepository"));
    }
}
