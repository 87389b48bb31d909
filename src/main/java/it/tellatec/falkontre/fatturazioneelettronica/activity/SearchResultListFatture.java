package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.fortysevendeg.swipelistview.SwipeListView;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.adapter.FattureAdapter;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.UserDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;

import java.util.List;

/**
 * Mostra le fatture trovate da SearchInvoiceActivity, passate nell'extra "fatture".
 */
public class SearchResultListFatture extends ActionBarActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_fatture);
		this.setTitle("Risultati ricerca");

		List<FatturaBean> fatture = (List<FatturaBean>) getIntent().getSerializableExtra("fatture");

		UserDAO userDAO = new UserDAO(getApplicationContext());
		userDAO.open();
		String codiceFiscale = userDAO.getUserData().getCodiceFiscale();
		userDAO.close();

		SwipeListView listaFatture = (SwipeListView) findViewById(R.id.listaFatture);
		listaFatture.setAdapter(new FattureAdapter(this, fatture, codiceFiscale));
	}
}
