/*
 * Builds the view model through its factory with null dependencies and pushes five status codes,
 * each wrapped in a SubscriptionState, through subscriptionMapper. Code 100 must map to data true,
 * and 111 and 121 to false. Code 133 must map to a "Network error" resource and 131 to "Other
 * error".
 */
package app.feature.content.subscription;

import static org.junit.Assert.assertEquals;

import com.dalvolor.music.subscription.models.SubscriptionState;

import app.feature.content.Resource;
import app.ui.browse.Event;

import io.reactivex.Observable;

import java.util.List;

import org.junit.Test;

/** The subscription status codes as the featured screen reads them before it saves or plays. */
public class FeaturedViewModelTest {

    @Test
    public void statusCodesMapToActiveInactiveOrError() {
        FeaturedViewModel viewModel = new FeaturedViewModel.FeaturedViewModelFactory(null, null)
                .create(FeaturedViewModel.class);
        // toList keeps emission order, so results.get(i) belongs to the i-th code.
        List<Resource<Event<Boolean>>> results = Observable.just(100, 111, 121, 133, 131)
                .map(status -> new SubscriptionState(null, status))
                .compose(viewModel.subscriptionMapper())
                .toList().blockingGet();

        assertEquals(true, results.get(0).getData().content);
        assertEquals(false, results.get(1).getData().content);
        assertEquals(false, results.get(2).getData().content);
        assertEquals("Network error", results.get(3).getError().getMessage());
        assertEquals("Other error", results.get(4).getError().getMessage());
    }
}
