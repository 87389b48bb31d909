/*
 * Lists every provincia by name and returns the whole chosen ProvinciaBean to the caller. The
 * beans are loaded once in onCreate between the DAO's open and close. They are kept in
 * provinceList, whose indices match the adapter's, so a click position picks the bean.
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
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ProvinciaBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinciaSelector extends ListActivity {

	/**
	 * Kept as a field, unlike the name list, because the click handler needs the full bean.
	 */
	private List<ProvinciaBean> provinceList;
	private Province_e_comuniDAO proComDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provincia_selector);

		// Built in the same order as provinceList, so position i in the list shows bean i.
		List<String> proviceNameList = new ArrayList<String>();

		proComDAO = new Province_e_comuniDAO(getApplicationContext());
		proComDAO.open();
		provinceList = proComDAO.getProvinceList();
		proComDAO.close();
		for (ProvinciaBean provinciaBean : provinceList) {
			proviceNameList.add(provinciaBean.getNome());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, proviceNameList);

		setListAdapter(arrayAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		ProvinciaBean provinciaBean = provinceList.get(position);
		Intent returnIntent = new Intent();
		// The bean is returned under "resultBean" with RESULT_OK.
		returnIntent.putExtra("resultBean", provinciaBean);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
}
