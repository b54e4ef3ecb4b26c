/*
 * Shows a screen whose grant button asks for storage read access through RxPermission and turns
 * the result into an event bus command. Each click's request subscription goes into a shared
 * CompositeDisposable. That container is cleared in onDestroyView, so results that arrive after
 * the view is gone never reach the two handler objects.
 */
package app.ui.permission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.PermissionDialogBinding
import app.events.Command
import app.events.EventBus
import com.dalvolor.music.R
import com.vanniktech.rxpermission.Permission
import com.vanniktech.rxpermission.RealRxPermission
import io.reactivex.functions.Consumer

class PermissionNeededFragment : Fragment() {

    /**
     * Holds the pending request subscriptions, one added per grant-button click; repeated clicks
     * add more entries rather than replacing earlier ones.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<PermissionDialogBinding>(inflater, R.layout.fragment_permission_needed, container, false)
        binding.grantButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val activity = requireActivity()
                // The application context is passed to the permission helper so that it is not
                // bound to this activity; results go to the shared handler objects declared below.
                val disposable = RealRxPermission.getInstance(activity.applicationContext)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(PermissionGrantedHandler, PermissionErrorHandler)
                disposables.add(disposable)
            }
        })
        return binding.h
    }

    /**
     * Clear the disposables
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the current requests; the container stays usable for a view recreated from the back stack.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * Handle the result of the permission request by posting a command
     * for each permission state.
     */
    private object PermissionGrantedHandler : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(o: Any) {
            val state = (o as Permission).state()
            // Each of the four states posts exactly one command; for example, a denial where the
            // system dialog was not shown posts Command.Select.
            when (state) {
                Permission.State.GRANTED -> EventBus.post(Command.Dismiss)
                Permission.State.DENIED -> EventBus.post(Command.Clear)
                Permission.State.DENIED_NOT_SHOWN -> EventBus.post(Command.Select)
                Permission.State.REVOKED_BY_POLICY -> EventBus.post(Command.Submit)
            }
        }
    }

    /**
     * Handle the error that might occur while requesting permission.
     */
    private object PermissionErrorHandler : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(o: Any) {
            // RxJava passes only Throwables to an error consumer, so this cast holds; the failure
            // is logged as a warning and no command is posted.
            timber.log.Timber.w(o as Throwable)
        }
    }
}
