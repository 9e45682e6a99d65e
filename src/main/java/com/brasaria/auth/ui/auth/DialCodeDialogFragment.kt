/*
 * Shows a dialog for picking a dial code, backed by an AuthViewModel scoped to the hosting
 * activity, so the list and the selection are shared with whatever else in that activity uses it.
 * The view model's dialCodes and selectedDialCode are observed and pushed into the
 * DialCodeRecyclerView. A tap travels from the adapter through the recycler back to this fragment,
 * which writes the code to the view model and closes the dialog. The selection observer then
 * reaches the recycler only if it is still showing.
 */
package com.brasaria.auth.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.brasaria.auth.R
import com.brasaria.grapesgo.data.models.DialCode

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class DialCodeDialogFragment : DialogFragment(), DialCodeAdapter.Listener {

    companion object {

        val TAG = DialCodeDialogFragment::class.java.simpleName

    }

    private lateinit var viewModel: AuthViewModel

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so viewModelFactory is set well before
        // onActivityCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        // Scoping to the activity rather than to this fragment gives the dialog the same view
        // model instance as the screen that opened it.
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(AuthViewModel::class.java)

        val dialCodes = viewModel.dialCodes
        // requireView is safe here because onActivityCreated runs after onViewCreated; it would
        // throw if called once the view is gone.
        dialCodes.observe(this, Observer {
            requireView()
                .findViewById<DialCodeRecyclerView>(R.id.dial_code_recycler)
                .apply {
                    setDialCodes(it)
                }
        })

        viewModel.selectedDialCode.observe(this, Observer {
            requireView()
                .findViewById<DialCodeRecyclerView>(R.id.dial_code_recycler)
                .apply {
                    setSelectedDialCode(it)
                }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dial_code_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView()
            .findViewById<DialCodeRecyclerView>(R.id.dial_code_recycler)
            .apply {
                // Without this listener, taps in the list would reach the recycler but go nowhere.
                selectionListener = this@DialCodeDialogFragment
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The dialog window spans the full width and wraps its height; this is applied in
            // onStart because the window exists by then.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDialCodeSelected(code: DialCode) {
        viewModel.apply {
            setSelectedDialCode(code)
        }
        // The state-loss variant avoids an exception if the host has already saved its state when
        // the tap arrives.
        dismissAllowingStateLoss()
    }
}
