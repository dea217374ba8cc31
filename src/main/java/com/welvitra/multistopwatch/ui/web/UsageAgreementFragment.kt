/*
 * Shows an agreement document in a WebView, with the agreement type passed through the fragment
 * arguments. createArgs stores the type as a Serializable under a private key, and onCreate reads
 * it back into agreementType. onViewCreated then uses its title for the toolbar and its assetPath
 * to load a file from the app's assets. The toolbar's navigation action goes up one level in the
 * navigation graph.
 */
package com.welvitra.multistopwatch.ui.web

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.agreement.AgreementType
import com.welvitra.multistopwatch.R
import app.ui.setupToolbar

class UsageAgreementFragment : Fragment() {

    companion object {

        fun createArgs(agreementType: AgreementType): Bundle {
            return Bundle().apply {
                putSerializable(KEY_AGREEMENT_TYPE, agreementType)
            }
        }

        private const val KEY_AGREEMENT_TYPE = "key_agreement_type"

    }

    private lateinit var agreementType: AgreementType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so this fragment must be created with
        // a bundle from createArgs.
        agreementType = requireArguments().getSerializable(KEY_AGREEMENT_TYPE) as AgreementType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.usage_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar)!!.title = agreementType.title
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar)!!) {
            findNavController().navigateUp()
        }

        view.findViewById<WebView>(R.id.webView)!!.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
            loadUrl("file:///android_asset/${agreementType.assetPath}")
        }
    }

}
