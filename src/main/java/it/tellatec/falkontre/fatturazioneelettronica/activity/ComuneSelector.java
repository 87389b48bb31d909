/*
 * Shows the comuni of one provincia as a plain list and hands the tapped name back to the caller
 * as an activity result. The provincia key arrives in the "provinciaFK" extra; comuni are read
 * once in onCreate through the DAO, whose open and close calls bracket the single query. Click
 * positions index into comuniNameList, so that list must keep the adapter's order.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.Province_e_comuniDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ComuneBean;

import java.util.ArrayList;
import java.util.List;

public class ComuneSelector extends ListActivity {

	/**
	 * Holds the names in adapter order, so a list position maps straight to a name.
	 */
	private List<String> comuniNameList = new ArrayList<String>();
	private Province_e_comuniDAO proComDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comune_selector);

		Intent intent = getIntent();
		// A missing extra falls back to key 0.
		int provinciaFK = intent.getIntExtra("provinciaFK", 0);

		proComDAO = new Province_e_comuniDAO(getApplicationContext());
		proComDAO.open();
		List<ComuneBean> comuniList = proComDAO.getComuniOfProvincia(provinciaFK);
		proComDAO.close();

		for (ComuneBean comuneBean : comuniList) {
			comuniNameList.add(comuneBean.getNome());
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, comuniNameList);

		setListAdapter(arrayAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent returnIntent = new Intent();
		// Only the name goes back, under "resultComune", and with RESULT_OK; the bean's other
		// fields are dropped.
		returnIntent.putExtra("resultComune", comuniNameList.get(position));
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
}
