/*
 * Collects search criteria for invoices and opens SearchResultListFatture with the matches. A
 * range dialog and date pickers write the shared fields typeOfQuery, from and to. The search
 * button then reads them. A non-empty invoice number runs a single lookup; otherwise the dates go
 * from dd/MM/yy to yyyy-MM-dd and are passed with the query type, regimeFiscale and recipient to
 * getInvoicesByDate. Results travel as a serialized ArrayList.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.FatturaDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchInvoiceActivity extends ActionBarActivity {

	private EditText rangeDate;
	private EditText numeroFattura;
	private AlertDialog rangeDialog;
	/**
	 * These are the pickers' start dates; onDateSet changes them in place, and createDalAlDialog
	 * swaps both for new instances set to now.
	 */
	private Calendar dataFatturaFrom = Calendar.getInstance();
	private Calendar dataFatturaTo = Calendar.getInstance();
	private EditText destinatario;
	/**
	 * Dates as dd/MM/yy text, null until a picker or the range dialog sets them. AFTER and EXACT
	 * write only from, and BEFORE writes only to, so the other keeps any earlier value.
	 */
	private String from;
	private String to;
	/**
	 * These values must match the item order in R.array.range, since the dialog's clicked index is
	 * switched on directly.
	 */
	public static final int ALL = 0;
	public static final int AFTER = 1;
	public static final int BEFORE = 2;
	public static final int BETWEEN = 3;
	public static final int EXACT = 4;
	private int typeOfQuery = ALL;
	String regimeFiscale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_invoice);
		Intent intent = getIntent();
		// Null if the caller sent no such extra; it is used only by the date query.
		regimeFiscale = intent.getStringExtra("regimeFiscale");

		rangeDate = (EditText) findViewById(R.id.rangeDate);
		numeroFattura = (EditText) findViewById(R.id.numeroFattura);
		destinatario = (EditText) findViewById(R.id.destinatario);
		BootstrapButton searchButton = (BootstrapButton) findViewById(R.id.buttonSearch);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Seleziona intervallo").setItems(R.array.range,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case ALL:
							rangeDate.setText("Tutte");
							typeOfQuery = ALL;
							break;
						case AFTER:
							// The type takes effect when the picker sets its date, so a
							// dismissed picker leaves the earlier choice in force.
							createDatePickerDialog(dataFatturaFrom, "Dopo il ",
									rangeDate, true, AFTER).show();
							break;
						case BEFORE:
							createDatePickerDialog(dataFatturaTo, "Fino al ",
									rangeDate, false, BEFORE).show();
							break;
						case BETWEEN:
							createDalAlDialog().show();
							break;
						case EXACT:
							createDatePickerDialog(dataFatturaFrom, "Del ",
									rangeDate, true, EXACT).show();
							break;
						}
					}
				});
		rangeDialog = builder.create();

		// The first tap on an unfocused field gives it focus without a click, so the focus
		// listener covers that tap and the click listener covers later ones.
		rangeDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rangeDialog.show();
				}
			}
		});
		rangeDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rangeDialog.show();
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ArrayList<FatturaBean> resultInvoices = new ArrayList<FatturaBean>();
				FatturaDAO dao = new FatturaDAO(getApplicationContext());
				dao.open();
				// An invoice number, when given, takes priority: dates, range type and recipient
				// are ignored. A number with no match yields an empty list.
				if (!numeroFattura.getText().toString()
						.equalsIgnoreCase("")) {

					FatturaBean invoiceByNumeroFattura = dao
							.getInvoiceByNumeroFattura(numeroFattura.getText()
									.toString());

					if (invoiceByNumeroFattura != null)
						resultInvoices.add(invoiceByNumeroFattura);
				} else {
					// Example: "05/03/24" becomes "2024-03-05". A null or empty value is passed on
					// unchanged, and so is text that fails to parse.
					String reformattedFrom = from;
					String reformattedTo = to;

					if (from != null && !from.equalsIgnoreCase("")) {
						try {
							SimpleDateFormat fromUser = new SimpleDateFormat(
									"dd/MM/yy");
							SimpleDateFormat myFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							reformattedFrom = myFormat
									.format(fromUser.parse(from));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					if (to != null && !to.equalsIgnoreCase("")) {

						try {
							SimpleDateFormat fromUser = new SimpleDateFormat(
									"dd/MM/yy");
							SimpleDateFormat myFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							reformattedTo = myFormat.format(fromUser.parse(to));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					resultInvoices = dao.getInvoicesByDate(reformattedFrom,
							reformattedTo, typeOfQuery, regimeFiscale,
							destinatario.getText().toString());
				}
				// Closed before the next screen starts; the result list is already built in
				// memory.
				dao.close();
				Intent searchResultIntent = new Intent(getApplicationContext(),
						SearchResultListFatture.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("fatture", resultInvoices);
				searchResultIntent.putExtras(bundle);

				startActivity(searchResultIntent);
			}
		});
	}

	/**
	 * The back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the profile help menu; only its action_help item is handled here.
		getMenuInflater().inflate(R.menu.menu_help_user_profile, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_help:
			// Opens the search help instead of the profile help.
			Intent helpIntent = new Intent(this, HelpSearch.class);
			startActivity(helpIntent);
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the "Dal - al" dialog. Opening it resets both calendars and from and to to today,
	 * even if the user then presses Annulla. typeOfQuery changes only on "Fatto".
	 */
	private AlertDialog createDalAlDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		GridLayout root = (GridLayout) getLayoutInflater().inflate(
				R.layout.range_custom_dialog, null);

		final EditText dialogDA = (EditText) root.findViewById(R.id.dialogDateDA);
		final EditText dialogA = (EditText) root.findViewById(R.id.dialogDateA);

		dataFatturaTo = Calendar.getInstance();
		dataFatturaFrom = Calendar.getInstance();

		// Both fields start at today, so pressing "Fatto" without picking searches a one-day
		// range.
		from = convertCalendarToString(dataFatturaFrom);
		to = convertCalendarToString(dataFatturaTo);

		dialogDA.setText(from);
		dialogA.setText(to);

		dialogDA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDatePickerDialog(dataFatturaFrom, "", dialogDA, true, BETWEEN)
						.show();
			}
		});
		dialogA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDatePickerDialog(dataFatturaTo, "", dialogA, false, BETWEEN)
						.show();
			}
		});

		builder.setView(root)
				// Add action buttons
				.setPositiveButton("Fatto",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// from and to were already updated by the pickers.
								typeOfQuery = BETWEEN;
								rangeDate.setText(dialogDA.getText().toString()
										+ " - " + dialogA.getText().toString());
							}
						})
				.setNegativeButton("Annulla",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		return builder.create();
	}

	/**
	 * The picker opens at cal's date. On set it updates cal, writes the prefix plus the date into
	 * editToPopulate and stores the date in from or to as isFrom says. Types other than BETWEEN
	 * take effect at once.
	 */
	private DatePickerDialog createDatePickerDialog(final Calendar cal,
			final String extra, final EditText editToPopulate,
			final boolean isFrom, final int type) {
		return new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						cal.set(Calendar.YEAR, year);
						cal.set(Calendar.MONTH, monthOfYear);
						cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						String strDate = convertCalendarToString(cal);
						editToPopulate.setText(extra + strDate);
						if (isFrom)
							from = strDate;
						else
							to = strDate;
						// A "Dal - al" date takes effect on "Fatto".
						if (type != BETWEEN)
							typeOfQuery = type;
					}
				}, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Formats day, month and year as dd/MM/yy, so 5 March 2024 gives "05/03/24". Months are
	 * zero-based in both Calendar and Time, so the value passes through unchanged.
	 */
	private String convertCalendarToString(Calendar calendar) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		Time chosenDate = new Time();
		chosenDate.set(day, month, year);

		// True makes toMillis ignore daylight-saving state; only the date part is formatted.
		long dtDob = chosenDate.toMillis(true);
		return DateFormat.format("dd/MM/yy", dtDob).toString();
	}
}
