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
import e.p.a.a
import e.p.a.b
import g.c.g0.e_2

/**
 * Hosts the permission prompt; each outcome of the storage-permission request is turned into one
 * command on the EventBus.
 */
class PermissionNeededFragment : Fragment() {

    /**
     * Holds every request started from the grant button so that all of them can be ended together
     * when the view goes away.
     */
    private val disposables = g.c.f0.b()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<PermissionDialogBinding>(inflater, R.layout.fragment_permission_needed, container, false)
        binding.grantButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val activity = requireActivity()
                // Uses the application context, so the request holds no reference to the activity
                // itself.
                val disposable = e.p.a.d_2.a(activity.applicationContext)
                    .b(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .a(PermissionGrantedHandler, PermissionErrorHandler)
                // Each tap adds one more subscription; none is removed until onDestroyView.
                disposables.c(disposable)
            }
        })
        return binding.h
    }

    /**
     * Dispose the disposables
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Only disposes once; a container that is already disposed is left alone.
        if (!disposables.d) {
            disposables.b()
        }
    }

    /**
     * Handle the result of the permission request by posting a command
     * for each permission state.
     */
    private object PermissionGrantedHandler : e_2<Any> {
        @Throws(Exception::class)
        override fun a(o: Any) {
            // The emitted item must be an `a`; anything else throws ClassCastException here.
            val state = (o as a).b
            // Each listed state posts exactly one command; any state not listed posts nothing.
            when (state) {
                b.a.GRANTED -> EventBus.post(Command.Dismiss)
                b.a.DENIED -> EventBus.post(Command.Clear)
                b.a.DENIED_NOT_SHOWN -> EventBus.post(Command.Select)
                b.a.REVOKED_BY_POLICY -> EventBus.post(Command.Submit)
            }
        }
    }

    /**
     * Handle the error that might occur while requesting permission.
     */
    private object PermissionErrorHandler : e_2<Any> {
        @Throws(Exception::class)
        override fun a(o: Any) {
            // Errors are only logged; no command is posted, so the prompt stays as it is.
            m.a.a.d.d(o as Throwable)
        }
    }
}
