/*
 * Exposes the stored user to the UI as LiveData resources. loadUserState reads users on the io
 * scheduler, maps each one through UserStateMapper and delivers it on the main thread, with a
 * loading state first.
 */
package app.subscription.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.favorites.UserPreferences
import app.data.favorites.UserStore
import app.feature.content.ErrorResource
import app.feature.content.LoadingResource
import app.feature.content.Resource
import app.feature.content.SuccessResource
import com.dalvolor.music.subscription.models.User
import com.dalvolor.music.subscription.models.UserState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SubscriptionViewModel(private val preferences: UserStore) : ViewModel() {

    /**
     * Passes the store to the constructor, which the default provider cannot do because it builds
     * only no-argument ViewModels.
     */
    class Factory(private val preferences: UserStore) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionViewModel(preferences) as T
        }
    }

    private val userState = MutableLiveData<Resource<UserState>>()

    fun getUserState(): LiveData<Resource<UserState>> {
        return userState
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Stops the user stream, so no callback writes to userState after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun loadUserState() {
        // Throws ClassCastException if the injected store is not a UserPreferences. Each call
        // replaces the subscription held before.
        disposables.clear()
        disposables.add((preferences as UserPreferences).observeUser()
            .map(UserStateMapper)
            .startWith(LoadingResource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This runs on the main thread because of observeOn. The first value is
                // LoadingResource, then one success for each user.
                userState.value = it
            }, {
                // An error ends the stream. No more users arrive until loadUserState is called
                // again.
                userState.value = ErrorResource(it)
                Timber.d(it, "Some error occurred on getting user info")
            }))
    }

    /**
     * Stateless, so one instance serves every emission.
     */
    object UserStateMapper : Function<User, Resource<UserState>> {
        override fun apply(user: User): Resource<UserState> {
            return SuccessResource(
                UserState(
                    user.phoneNumber,
                    user.email,
                    user.firstName,
                    user.lastName
                )
            )
        }

    }
}
