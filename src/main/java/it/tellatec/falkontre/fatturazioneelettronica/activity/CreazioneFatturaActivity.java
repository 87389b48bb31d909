/*
 * Lets the user fill in, check and save one invoice, either new or loaded through the "id" extra,
 * and turns the form into an XML invoice document. onCreate wires the fields, the recipient
 * autocomplete, the province and comune selectors and the date picker. On save, the annotation
 * validator's callbacks set isValid, generateXml builds and serializes the model tree into
 * parsedXml, and bindDataFromForm packs the fields plus that XML for FatturaDAO to insert or
 * update. siglaProvincia and provinciaBean are shared by the selector results, the autocomplete
 * and the save path, which resolves the province code from the name when no selection supplied it.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alertdialogpro.AlertDialogPro;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.mobsandgeeks.saripaar.annotation.Size;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.FatturaDAO;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.Province_e_comuniDAO;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.UserDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.AnagraficaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CedentePrestatoreType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CessionarioCommittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.ContattiTrasmittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCedenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCessionarioType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiBeniServiziType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiCassaPrevidenzialeType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiGeneraliDocumentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiGeneraliType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiPagamentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiRiepilogoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiRitenutaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiTrasmissioneType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DettaglioLinee;
import it.tellatec.falkontre.fatturazioneelettronica.model.DettaglioPagamentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaBodyType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaHeaderType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.IdFiscaleType;
import it.tellatec.falkontre.fatturazioneelettronica.model.IndirizzoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ProvinciaBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.UserProfileBean;
import it.tellatec.falkontre.fatturazioneelettronica.utils.Utilities;

import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Implements the validator's listener, so validation results come back through
 * onValidationSucceeded and onValidationFailed rather than as a return value.
 */
public class CreazioneFatturaActivity extends ActionBarActivity implements Validator.ValidationListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult checks only for PROVINCIA and
	 * treats any other code as a comune result.
	 */
	public static final int PROVINCIA = 1;
	public static final int COMUNE = 2;
	
	/**
	 * Read once in onCreate from the private preferences. When false, each save raises
	 * triggerLimitFlag and the save button of a loaded invoice is replaced.
	 */
	private boolean isActivated;

	/**
	 * Holds the last date chosen in the picker and seeds the picker's initial year, month and day;
	 * it starts at the current time.
	 */
	private Calendar dataFatturaCal = Calendar.getInstance();

	/**
	 * Filled by generateXml and read by bindDataFromForm, so the XML must be generated before the
	 * form is bound; null means no XML was produced.
	 */
	private String parsedXml = null;
	private Province_e_comuniDAO proComDAO;
	/**
	 * Province code written into the recipient address of the XML. It is set by the province
	 * selector, cleared by an autocomplete match, and looked up from the province name at save
	 * time when null.
	 */
	private String siglaProvincia;
	/**
	 * Zero for a new invoice; a positive id means the stored invoice is loaded into the form and
	 * saved with an update instead of an insert.
	 */
	private int idFattura = 0;

	// Validation rules
	@NotEmpty(message = "Il progressivo invio è obbligatorio")
	private EditText e_progressivoInvio = null;

	/**
	 * Only a minimum is set, so codes longer than six characters also pass this rule.
	 */
	@Size(min = 6, message = "Il codice univoco deve essere di 6 caratteri")
	private EditText e_codiceIpaDestinatario = null;

	/**
	 * Checks length only: anything from 11 to 16 characters passes, and the content is not
	 * checked.
	 */
	@Size(min = 11, max = 16, message = "Il codice fiscale deve essere compreso tra 11 e 16 caratteri")
	private EditText e_codiceFiscale = null;

	@NotEmpty(message = "La denominazione del destinatario è obbligatoria")
	private MaterialAutoCompleteTextView e_denominazione = null;

	@NotEmpty(message = "L'indirizzo del destinatario è obbligatorio")
	private EditText e_indirizzo = null;

	/**
	 * Exactly five characters are required; this rule does not require digits.
	 */
	@NotEmpty(message = "IL CAP è obbligatorio")
	@Size(min = 5, max = 5, message = "Il CAP deve essere di 5 cifre")
	private EditText e_CAP = null;

	@NotEmpty(message = "Il campo provincia è obbligatorio")
	private EditText e_provincia = null;

	@NotEmpty(message = "Il campo comune è obbligatorio")
	private EditText e_comune = null;

	@NotEmpty(message = "La data della fattura è obbligatoria")
	private EditText e_dataFattura = null;

	@NotEmpty(message = "Il numero della fattura è obbligatorio")
	private EditText e_numeroFattura = null;

	/**
	 * The only form field with no rule. It is trimmed before it is stored and before it goes into
	 * the XML.
	 */
	private EditText e_causale = null;

	@NotEmpty(message = "La descrizione della voce da fatturare è obbligatoria")
	private EditText e_descrizioneOnorario = null;

	@NotEmpty(message = "Il compenso è obbligatorio")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_compenso = null;

	/**
	 * Optional, unlike the other amounts; see REGEXDOTCOMMAORZERO.
	 */
	@Pattern(regex = REGEXDOTCOMMAORZERO, message = "Il formato non è valido")
	private EditText e_spese_esenti = null;

	@NotEmpty(message = "L'importo da versare alla casse è obbligatorio")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoCassa = null;

	@NotEmpty(message = "L'importo delLa ritenuta è obbligatorio")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoRitenuta = null;

	@NotEmpty(message = "La somma dell'imponibile è obbligatorio")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoImponibile = null;

	@NotEmpty(message = "La somma dell'imposta è obbligatoria")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoImposta = null;

	@NotEmpty(message = "L'importo della fattura è obbligatorio")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoFatturaApagare = null;

	@NotEmpty(message = "La somma totale è obbligatoria")
	@Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
	private EditText e_importoTotaleDocumento = null;

	private BootstrapButton saveButton = null;
	private Validator validator = null;

	/**
	 * Set by the validator callbacks during validate(). The save handler reads it right after that
	 * call, so it relies on those callbacks running before validate() returns.
	 */
	private boolean isValid = false;
	/**
	 * Matches up to 12 digits not starting with 0, then optionally a comma or dot with one or two
	 * decimals. For example, "1250,5" and "980.00" pass, while "0,50" and "12.345" fail.
	 */
	private static final String REGEXDOTCOMMA = "(^(?!0)[0-9]{1,12}([,.][0-9]{1,2})?$)";
	/**
	 * The same amount format as REGEXDOTCOMMA, but the empty string and "0" (no expenses, as an
	 * edited invoice shows them) also pass.
	 */
	private static final String REGEXDOTCOMMAORZERO = "(^(?!0)[0-9]{1,12}([,.][0-9]{1,2})?$)|^0?$";
	
	private UserDAO userDAO = null;

	/**
	 * Province chosen in the selector. It is null after an autocomplete match or on a loaded
	 * invoice; in that case callListComune looks the id up by name.
	 */
	private ProvinciaBean provinciaBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		// Created before super.onCreate and captured by the save listener and the edit branch,
		// each of which opens and closes it around its own calls.
		FatturaDAO fatturaDAO = new FatturaDAO(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creazione_fattura_rf01);
		
		// When the extra is missing the value is 0, the new-invoice case.
		idFattura = getIntent().getIntExtra("id", 0);

		// The profile's fiscal regime decides which screen handles the invoice.
		userDAO = new UserDAO(getApplicationContext());
		userDAO.open();
		UserProfileBean userData = userDAO.getUserData();
		userDAO.close();
		
		// A profile with regime RF02 starts CreazioneFatturaMinimiActivity, passing on the invoice
		// id and the regime.
		if(userData.getRegimeFiscale().equalsIgnoreCase("RF02")) {
			Intent regimeMinimiIntent = new Intent(this, CreazioneFatturaMinimiActivity.class);
			regimeMinimiIntent.putExtra("id", idFattura);
			regimeMinimiIntent.putExtra("regimeFiscale", userData.getRegimeFiscale());
			startActivity(regimeMinimiIntent);
			
		}
		
		
		// Activation is read once here, so a change made while the screen is open is not seen.
		isActivated = Utilities.CheckActivation(getSharedPreferences("FATTURAZIONE_PREFERENCE", Context.MODE_PRIVATE));
		
		// The validator scans this activity's annotated fields; its results arrive through the
		// listener methods below.
		validator = new Validator(this);
		validator.setValidationListener(this);

		FatturaDAO fatturaDao = new FatturaDAO(getApplication());
		fatturaDao.open();
		// One map per stored recipient. Each key feeds one of the parallel lists below, so index i
		// in every list belongs to the same stored row.
		List<Map<String, String>> descriptionAutoCompleteList = fatturaDao.getDescriptionAutoCompleteList();
		fatturaDao.close();

		final List<String> denominazioneList = new ArrayList<>();
		final List<String> codiceIpaList = new ArrayList<>();
		final List<String> codiceFiscaleList = new ArrayList<>();
		final List<String> indirizzoList = new ArrayList<>();
		final List<String> provinciaList = new ArrayList<>();
		final List<String> comuneList = new ArrayList<>();
		final List<String> CAPList = new ArrayList<>();
		
		for (Map<String, String> stringStringMap : descriptionAutoCompleteList) {
			denominazioneList.add(stringStringMap.get("denominazione"));
			codiceIpaList.add(stringStringMap.get("codiceDestinatario"));
			codiceFiscaleList.add(stringStringMap.get("codiceFiscaleDest"));
			indirizzoList.add(stringStringMap.get("Indirizzo"));
			provinciaList.add(stringStringMap.get("provincia"));
			comuneList.add(stringStringMap.get("comune"));
			CAPList.add(stringStringMap.get("CAP"));
		}

		// The suggestions show only names; the other recipient values are reached through the
		// matched index.
		ArrayAdapter denominazioneAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, denominazioneList);

		e_codiceIpaDestinatario = (EditText) findViewById(R.id.editText_codice_trasmissione);
		e_progressivoInvio = (EditText) findViewById(R.id.editText_progressivo_invio);
		e_codiceFiscale = (EditText) findViewById(R.id.editText_codice_fiscale);
		e_denominazione = (MaterialAutoCompleteTextView) findViewById(R.id.editText_denominazione_ufficio);
		e_indirizzo = (EditText) findViewById(R.id.editText_indirizzo);
		e_provincia = (EditText) findViewById(R.id.editText_provincia);
		e_comune = (EditText) findViewById(R.id.editText_comune);
		e_CAP = (EditText) findViewById(R.id.editText_CAP);
		e_dataFattura = (EditText) findViewById(R.id.edit_dataFattura);
		e_numeroFattura = (EditText) findViewById(R.id.edit_numeroFattura);
		e_causale = (EditText) findViewById(R.id.causale);
		e_descrizioneOnorario = (EditText) findViewById(R.id.edit_descrizione);
		e_compenso = (EditText) findViewById(R.id.edit_compenso);
		e_spese_esenti = (EditText) findViewById(R.id.edit_spese_non_imponibili);
		e_importoCassa = (EditText) findViewById(R.id.edit_importoCassa);
		e_importoRitenuta = (EditText) findViewById(R.id.edit_importoRitenuta);
		e_importoImponibile = (EditText) findViewById(R.id.edit_imponibileImporto);
		e_importoImposta = (EditText) findViewById(R.id.edit_imposta);
		e_importoFatturaApagare = (EditText) findViewById(R.id.edit_importoFatturaApagare);
		e_importoTotaleDocumento = (EditText) findViewById(R.id.edit_importoTotale);

		// The fields have just been inflated and are empty here, so on a new invoice comune stays
		// disabled until callListProvince enables it. When editing, it stays enabled for the
		// loaded values.
		if (e_provincia.getText().toString().equals("") && e_comune.getText().toString().equals(""))
			if (idFattura == 0)
				e_comune.setEnabled(false);

		// Suggestions appear from the second typed character.
		e_denominazione.setThreshold(2);
		e_denominazione.setAdapter(denominazioneAdapter);
		e_denominazione.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Matches the whole text exactly; with duplicate names, indexOf returns the first
				// stored row. Text that matches no name leaves the other fields untouched.
				int i = denominazioneList.indexOf(e_denominazione.getText().toString());
				
				if(i >= 0) {
					// The province now comes from the stored row, so a province picked earlier no
					// longer holds: its code and id are looked up by name, as for a loaded invoice.
					provinciaBean = null;
					siglaProvincia = null;
					String codiceIpa = codiceIpaList.get(i);
					String codiceFiscale = codiceFiscaleList.get(i);
					String indirizzo = indirizzoList.get(i);
					String provincia = provinciaList.get(i);
					String comune = comuneList.get(i);
					String cap = CAPList.get(i);

					e_codiceIpaDestinatario.setText(codiceIpa);
					e_codiceFiscale.setText(codiceFiscale);
					e_indirizzo.setText(indirizzo);
					e_provincia.setText(provincia);
					e_comune.setText(comune);
					e_CAP.setText(cap);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		saveButton = (BootstrapButton) findViewById(R.id.saveButton);

		// Focus and click both open the selector, so reaching the field by keyboard or by touch
		// behaves the same.
		e_provincia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					callListProvince();
				}
			}
		});

		e_provincia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callListProvince();
			}
		});

		e_comune.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					callListComune();
			}
		});

		e_comune.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callListComune();
			}
		});

		e_dataFattura.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on the last chosen date, or on today if none was chosen.
				// Calendar and Time both count months from 0, so monthOfYear passes through
				// unchanged.
				new DatePickerDialog(CreazioneFatturaActivity.this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						dataFatturaCal.set(Calendar.YEAR, year);
						dataFatturaCal.set(Calendar.MONTH, monthOfYear);
						dataFatturaCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						Time chosenDate = new Time();
						chosenDate.set(dayOfMonth, monthOfYear, year);
						long dtDob = chosenDate.toMillis(true);
						// Shown as dd-MM-yyyy; bindDataFromForm and generateXml parse exactly this
						// pattern back into yyyy-MM-dd.
						CharSequence strDate = DateFormat.format("dd-MM-yyyy", dtDob);
						e_dataFattura.setText(strDate);
					}

				}, dataFatturaCal.get(Calendar.YEAR), dataFatturaCal.get(Calendar.MONTH), dataFatturaCal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		e_dataFattura.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Opens the picker on focus as well as on click, so the field is never edited
					// by typing a date.
					e_dataFattura.performClick();
				}
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// validate() reports through onValidationSucceeded or onValidationFailed, and
				// those set isValid.
				validator.validate();
				if (isValid) {
					// When the province was typed, loaded or filled by autocomplete, there is no
					// selected code, so the code is looked up from the province name.
					if (siglaProvincia == null) {
						proComDAO = new Province_e_comuniDAO(getApplicationContext());
						proComDAO.open();

						siglaProvincia = proComDAO.getProvinciaSiglaFromNome(e_provincia.getText().toString());
						proComDAO.close();
					}

					// Must run before bindDataFromForm, because it rewrites the amount fields with
					// periods and fills parsedXml; the stored row takes both.
					generateXml();
					// generateXml leaves parsedXml null when the XML could not be written: nothing
					// is stored and the form stays open.
					if (parsedXml == null) {
						Toast.makeText(CreazioneFatturaActivity.this, "Generazione della fattura non riuscita", Toast.LENGTH_LONG).show();
						return;
					}

					// Insert data and redirect to main list activity
					fatturaDAO.open();
					String esitoTitle = "";
					// Both branches build the column values through bindDataFromForm, so the XML
					// and the amounts are the same whether the invoice is inserted or updated.
					if (idFattura > 0) {
						esitoTitle = "Fattura aggiornata correttamente";
						fatturaDAO.updateInvoiceById(bindDataFromForm(), idFattura, userData.getRegimeFiscale());
					}
					else {
						esitoTitle = "Fattura creata correttamente";
						fatturaDAO.insertInvoice(bindDataFromForm(), userData.getRegimeFiscale());
					}
					fatturaDAO.close();
					
					// Without activation, each successful save sets triggerLimitFlag in the
					// private preferences file.
					if(!isActivated) {
						SharedPreferences.Editor editor = getSharedPreferences("FATTURAZIONE_PREFERENCE", Context.MODE_PRIVATE).edit();
						editor.putBoolean("triggerLimitFlag", true);
						editor.commit();
					}
					
					AlertDialogPro.Builder builder1 = new AlertDialogPro.Builder(CreazioneFatturaActivity.this);
					builder1.setTitle("Esito generazione fattura");
					builder1.setMessage(esitoTitle);
					builder1.setCancelable(false);
					// The dialog cannot be cancelled, so OK is the only way out. It opens
					// MainListFatture with NEW_TASK and CLEAR_TASK, which removes this screen from
					// the back stack.
					builder1.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent myIntent = new Intent(((Dialog) dialog).getContext(), MainListFatture.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(myIntent);
						}
					});

					AlertDialog alert11 = builder1.create();
					alert11.show();
				} else {
					// Failed validation only shakes the button; the field errors were already set
					// in onValidationFailed.
					YoYo.with(Techniques.Shake)
							.duration(700)
							.playOn(saveButton);
				}
			}
		});


		if (idFattura > 0) {
			fatturaDAO.open();
			// Loads the stored invoice and copies its values into the fields.
			FatturaBean fatturaBean = fatturaDAO.getInvoiceById(idFattura);
			fatturaDAO.close();

			// The name goes first: the autocomplete watcher fills the recipient fields from a
			// stored row with that name, and the invoice's own values then replace them.
			e_denominazione.setText(fatturaBean.getDenominazioneCessComm());
			e_codiceIpaDestinatario.setText(fatturaBean.getCodiceDestinatario());
			e_progressivoInvio.setText(fatturaBean.getProgressivoInvio());
			e_codiceFiscale.setText(fatturaBean.getCodicefiscaleCessComm());
			e_indirizzo.setText(fatturaBean.getIndirizzoCessComm());
			e_provincia.setText(fatturaBean.getProvinciaCessComm());
			e_comune.setText(fatturaBean.getComuneCessComm());
			e_CAP.setText(fatturaBean.getCapCessComm());

			String dataFattura = fatturaBean.getDataFattura();
			String reformattedStr = null;
			// Stored dates are yyyy-MM-dd and the form shows dd-MM-yyyy. On a parse failure the
			// stack trace is printed and reformattedStr stays null.
			try {
				SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
				reformattedStr = myFormat.format(fromUser.parse(dataFattura));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			e_dataFattura.setText(reformattedStr);
			e_causale.setText(fatturaBean.getCausale());
			e_numeroFattura.setText(fatturaBean.getNumeroFattura());
			e_descrizioneOnorario.setText(fatturaBean.getDescrizionePrestazione());
			e_compenso.setText(fatturaBean.getImportoCompenso());
			// A missing expense amount is shown as "0", which REGEXDOTCOMMAORZERO accepts and
			// generateXml treats as "no expense line".
			if (fatturaBean.getSpeseEsenti() != null)
				e_spese_esenti.setText(fatturaBean.getSpeseEsenti());
			else
				e_spese_esenti.setText("0");
			e_importoCassa.setText(fatturaBean.getImportoCassa());
			e_importoRitenuta.setText(fatturaBean.getImportoRitenuta());
			e_importoImponibile.setText(fatturaBean.getImportoImponibile());
			e_importoImposta.setText(fatturaBean.getImportoImposta());
			e_importoFatturaApagare.setText(fatturaBean.getImportoFattura());
			e_importoTotaleDocumento.setText(fatturaBean.getImportoTotaleDocumento());

			// Without activation, the save listener set above is replaced by one that only shows
			// the dialog_expired_text message, so a loaded invoice can be viewed but not saved.
			if(!isActivated) {
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
									AlertDialogPro.Builder builder1 = new AlertDialogPro.Builder(CreazioneFatturaActivity.this);
									builder1.setTitle("Attenzione!");
									builder1.setMessage(R.string.dialog_expired_text);
									builder1.setCancelable(false);
									builder1.setPositiveButton("OK", new
											DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});

									AlertDialog alert11 = builder1.create();
									alert11.show();
					}
				});
			}
		}
	}
	
	/**
	 * Empty override: the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the menu that holds the help action.
		getMenuInflater().inflate(R.menu.menu_help_user_profile, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opens the help screen; the event is still passed on to the superclass.
		case R.id.action_help:
			Intent helpIntent = new Intent(this, HelpCreazioneFattura.class);
			startActivity(helpIntent);
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code other than PROVINCIA is taken as the comune selector. A cancelled
		// result changes nothing, although callListProvince has already cleared comune.
		if (requestCode == PROVINCIA) {
		    if(resultCode == RESULT_OK){      
		    	// The chosen bean is kept so callListComune can pass its id directly, and its code
		    	// goes into the XML address.
		    	provinciaBean = (ProvinciaBean) data.getSerializableExtra("resultBean");
		    	e_provincia.setText(provinciaBean.getNome());
		    	siglaProvincia = provinciaBean.getSigla();
		    }
		}
		else {
			if(resultCode == RESULT_OK){      
		    	String comuneName = data.getStringExtra("resultComune");
		    	e_comune.setText(comuneName);
		    }
		}
	}

	@Override
	public void onValidationSucceeded() {

		// Only sets the flag; the save handler acts on it.
		isValid = true;
	}

	@Override
	public void onValidationFailed(List<ValidationError> validationErrors) {

		isValid = false;
		// Each failed rule sets the error on its own view, so when several rules fail on one field
		// only the last message stays. The cast holds because every annotated field is an EditText
		// or a MaterialAutoCompleteTextView.
		for (ValidationError error : validationErrors) {
			TextView view = (TextView) error.getView();
			List<Rule> failedRules = error.getFailedRules();
			for (Rule failedRule : failedRules) {
				view.setError(failedRule.getMessage(getApplicationContext()));
			}
		}
	}

	private void callListProvince() {
		Intent startListProvincia = new Intent(this, ProvinciaSelector.class);
		startActivityForResult(startListProvincia, PROVINCIA);
		
		// Comune is cleared and enabled as soon as the selector starts, since a comune from
		// another province would no longer fit.
		e_comune.setText("");
		e_comune.setEnabled(true);
	}

	private void callListComune() {
		Intent startListComune = new Intent(this, ComuneSelector.class);
		// With no selected bean, the province id is found from the name in the field; this covers
		// loaded invoices and autocomplete matches.
		if(provinciaBean == null) {
			proComDAO = new Province_e_comuniDAO(getApplicationContext());
			proComDAO.open();
			int provinciaIdFromNome = proComDAO.getProvinciaIdFromNome(e_provincia.getText().toString());
			proComDAO.close();
			startListComune.putExtra("provinciaFK", provinciaIdFromNome);
		}
		else
			startListComune.putExtra("provinciaFK", provinciaBean.getId());
		startActivityForResult(startListComune, COMUNE);
	}

	/**
	 * Replaces decimal commas with periods in the fields themselves, so BigDecimal can parse them
	 * and the stored values also use periods. For example, "1250,5" becomes "1250.5".
	 */
	private void convertComma2period() {
		e_compenso.setText(e_compenso.getText().toString().replace(",", "."));
		e_spese_esenti.setText(e_spese_esenti.getText().toString().replace(",", "."));
		e_importoCassa.setText(e_importoCassa.getText().toString().replace(",", "."));
		e_importoRitenuta.setText(e_importoRitenuta.getText().toString().replace(",", "."));
		e_importoImponibile.setText(e_importoImponibile.getText().toString().replace(",", "."));
		e_importoImposta.setText(e_importoImposta.getText().toString().replace(",", "."));
		e_importoFatturaApagare.setText(e_importoFatturaApagare.getText().toString().replace(",", "."));
		e_importoTotaleDocumento.setText(e_importoTotaleDocumento.getText().toString().replace(",", "."));
	}
	
	/**
	 * Maps the form fields to the column keys FatturaDAO takes. Call it after generateXml, since
	 * the amounts are read as rewritten there and xmlFattura takes parsedXml.
	 */
	private ContentValues bindDataFromForm() {
		ContentValues insertData = new ContentValues();
		
		insertData.put("progressivo", e_progressivoInvio.getText().toString());
		insertData.put("codiceDestinatario", e_codiceIpaDestinatario.getText().toString());
		insertData.put("codiceFiscaleDest", e_codiceFiscale.getText().toString());
		insertData.put("DenominazioneUfficio", e_denominazione.getText().toString());
		insertData.put("Indirizzo", e_indirizzo.getText().toString());
		insertData.put("provincia", e_provincia.getText().toString());
		insertData.put("comune", e_comune.getText().toString());
		insertData.put("CAP", e_CAP.getText().toString());
		// The shown date is turned back into yyyy-MM-dd; a parse failure stores null as
		// dataFattura.
		String reformattedStr = null;
		try {
			SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
			reformattedStr = myFormat.format(fromUser.parse(e_dataFattura.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		insertData.put("dataFattura", reformattedStr);
		insertData.put("numeroFattura", e_numeroFattura.getText().toString());
		insertData.put("causale", e_causale.getText().toString().trim());
		insertData.put("descrizionePrestazione", e_descrizioneOnorario.getText().toString());
		insertData.put("compenso", e_compenso.getText().toString());
		
		if(!e_spese_esenti.getText().toString().equals("") || !e_spese_esenti.getText().toString().equals("0"))
			insertData.put("speseEsenti", e_spese_esenti.getText().toString());
		
		insertData.put("importoCassa", e_importoCassa.getText().toString());
		insertData.put("importoRitenuta", e_importoRitenuta.getText().toString());
		insertData.put("TotaleDocumento", e_importoTotaleDocumento.getText().toString());
		insertData.put("imponibile", e_importoImponibile.getText().toString());
		insertData.put("imposta", e_importoImposta.getText().toString());
		insertData.put("importoDovuto", e_importoFatturaApagare.getText().toString());
		// Stores the full XML text, so the saved row holds the same document generateXml produced.
		insertData.put("xmlFattura", parsedXml);
		
		return insertData;
	}
	
	/**
	 * Builds the invoice object tree from the user profile, the preferences and the form, and
	 * leaves the serialized XML in parsedXml, or null when writing it fails.
	 */
	private void generateXml() {
		// The profile is read again here for the sender data: fiscal code, VAT number, name,
		// address, contacts, IBAN and beneficiary.
		UserDAO userDAO = new UserDAO(getApplicationContext());
		userDAO.open();
		UserProfileBean userData = userDAO.getUserData();
		userDAO.close();

		// Prendo i dati di aliquota IVA, cassa ed eventualmente ritenuta
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Rates come from the default preferences as strings, with 22, 4 and 20 used when a key is
		// unset; each becomes a two-decimal BigDecimal below.
		String aliquotaIva = sharedPref.getString("key_aliquotaIva", "22");
		String aliquotaCassa = sharedPref.getString("key_aliquotaCassa", "4");
		String aliquotaRitenuta = sharedPref.getString("key_aliquotaRitenuta", "20");

		// Must come before every new BigDecimal below, since a comma in the text would make the
		// constructor throw.
		convertComma2period();

		FatturaElettronicaType fattura = new FatturaElettronicaType();

		// The header identifies transmission, sender and recipient; the body carries the document
		// data, the lines and the payment.
		fattura.setVersione("1.1");
		FatturaElettronicaHeaderType header = new FatturaElettronicaHeaderType();
		FatturaElettronicaBodyType bodyType = new FatturaElettronicaBodyType();

		/*
		 * HEADER
		 */
		// DatiTrasmissione
		IdFiscaleType idTrasmittente = new IdFiscaleType();
		// The transmitter id uses the profile's fiscal code, while the seller's VAT id below uses
		// the VAT number.
		idTrasmittente.setIdPaese("IT");
		idTrasmittente.setIdCodice(userData.getCodiceFiscale());

		DatiTrasmissioneType datiTrasmissione = new DatiTrasmissioneType();
		datiTrasmissione.setIdTrasmittente(idTrasmittente);
		datiTrasmissione.setProgressivoInvio(e_progressivoInvio.getText().toString());
		datiTrasmissione.setFormatoTrasmissione("SDI11");
		datiTrasmissione.setCodiceDestinatario(e_codiceIpaDestinatario.getText().toString());

		ContattiTrasmittenteType contattiTrasmittenteType = new ContattiTrasmittenteType();
		contattiTrasmittenteType.setTelefono(userData.getTelefono());
		contattiTrasmittenteType.setEmail(userData.getEmail());

		datiTrasmissione.setContattiTrasmittenteType(contattiTrasmittenteType);

		header.setDatiTrasmissione(datiTrasmissione);

		// CedentePrestatore
		IdFiscaleType cedenteFiscaleType = new IdFiscaleType();
		cedenteFiscaleType.setIdPaese("IT");
		cedenteFiscaleType.setIdCodice(userData.getPartitaIva());

		AnagraficaType anagraficaType = new AnagraficaType();
		anagraficaType.setNome(userData.getNome());
		anagraficaType.setCognome(userData.getCognome());

		IndirizzoType sedeAvvocato = new IndirizzoType();
		sedeAvvocato.setNazione("IT");
		sedeAvvocato.setIndirizzo(userData.getIndirizzo());
		sedeAvvocato.setCAP(userData.getCAP());
		sedeAvvocato.setComune(userData.getComune());
		sedeAvvocato.setProvincia(userData.getProvincia());

		CedentePrestatoreType cedentePrestatore = new CedentePrestatoreType();
		DatiAnagraficiCedenteType datiAnagraficiCedente = new DatiAnagraficiCedenteType();
		datiAnagraficiCedente.setAnagrafica(anagraficaType);
		datiAnagraficiCedente.setIdFiscaleIVA(cedenteFiscaleType);
		// The regime code is fixed here; profiles with RF02 are sent to another activity in
		// onCreate.
		datiAnagraficiCedente.setRegimeFiscale("RF01");
		datiAnagraficiCedente.setCodiceFiscale(userData.getCodiceFiscale());
		cedentePrestatore.setDatiAnagrafici(datiAnagraficiCedente);
		cedentePrestatore.setSede(sedeAvvocato);

		// CessionarioCommittente
		DatiAnagraficiCessionarioType datiAnagraficiCessionario = new DatiAnagraficiCessionarioType();
		AnagraficaType anagraficaCessCommittente = new AnagraficaType();
		anagraficaCessCommittente.setDenominazione(e_denominazione.getText().toString());
		datiAnagraficiCessionario.setAnagrafica(anagraficaCessCommittente);
		datiAnagraficiCessionario.setCodiceFiscale(e_codiceFiscale.getText().toString());

		IndirizzoType sedeCessionarioCommittente = new IndirizzoType();
		sedeCessionarioCommittente.setNazione("IT");
		sedeCessionarioCommittente.setCAP(e_CAP.getText().toString());
		sedeCessionarioCommittente.setIndirizzo(e_indirizzo.getText().toString());
		sedeCessionarioCommittente.setComune(e_comune.getText().toString());
		// Uses the province code, not the name in the field; the save handler fills siglaProvincia
		// before this method runs.
		sedeCessionarioCommittente.setProvincia(siglaProvincia);

		CessionarioCommittenteType cessionarioCommittente = new CessionarioCommittenteType();
		cessionarioCommittente.setSede(sedeCessionarioCommittente);
		cessionarioCommittente.setDatiAnagrafici(datiAnagraficiCessionario);

		header.setCedentePrestatore(cedentePrestatore);
		header.setCessionarioCommittente(cessionarioCommittente);

		/*
		 * BODY
		 */

		// DatiGeneraliType
		DatiGeneraliType datiGeneraliFattura = new DatiGeneraliType();
		DatiGeneraliDocumentoType datiGeneraliDocumentoType = new DatiGeneraliDocumentoType();
		datiGeneraliDocumentoType.setDivisa("EUR");
		datiGeneraliDocumentoType.setTipoDocumento("TD01");
		// Same dd-MM-yyyy to yyyy-MM-dd conversion as in bindDataFromForm; a parse failure leaves
		// the document date null.
		String reformattedStr = null;
		try {
			SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
			reformattedStr = myFormat.format(fromUser.parse(e_dataFattura.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		datiGeneraliDocumentoType.setData(reformattedStr);
		datiGeneraliDocumentoType.setNumero(e_numeroFattura.getText().toString());
		// Every amount is scaled to two decimals with FLOOR. Since the regex allows at most two
		// decimals, this only pads, so "1250.5" becomes 1250.50. The preference rates are not
		// validated, so there FLOOR can drop digits: "22.567" would give 22.56.
		datiGeneraliDocumentoType.setImportoTotaleDocumento(new BigDecimal(e_importoTotaleDocumento.getText().toString()).setScale(2, RoundingMode.FLOOR));
		datiGeneraliDocumentoType.setCausale(e_causale.getText().toString().trim());

		DatiRitenutaType ritenutaDiAcconto = new DatiRitenutaType();
		ritenutaDiAcconto.setTipoRitenuta("RT01");
		ritenutaDiAcconto.setImportoRitenuta(new BigDecimal(e_importoRitenuta.getText().toString()).setScale(2, RoundingMode.FLOOR));
		ritenutaDiAcconto.setAliquotaRitenuta(new BigDecimal(aliquotaRitenuta).setScale(2, RoundingMode.FLOOR));
		ritenutaDiAcconto.setCausalePagamento("A");

		datiGeneraliDocumentoType.setDatiRitenuta(ritenutaDiAcconto);

		DatiCassaPrevidenzialeType datiCassaPrevidenzialeType = new DatiCassaPrevidenzialeType();
		datiCassaPrevidenzialeType.setTipoCassa("TC01");
		datiCassaPrevidenzialeType.setAlCassa(new BigDecimal(aliquotaCassa).setScale(2, RoundingMode.FLOOR));
		// Compenso is the base for the cassa contribution; the contribution amount itself is taken
		// as typed, not computed from the rate.
		datiCassaPrevidenzialeType.setImponibileCassa(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
		datiCassaPrevidenzialeType.setImportoContributoCassa(new BigDecimal(e_importoCassa.getText().toString()).setScale(2, RoundingMode.FLOOR));
		datiCassaPrevidenzialeType.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));

		datiGeneraliDocumentoType.setDatiCassaPrevidenziale(datiCassaPrevidenzialeType);

		datiGeneraliFattura.setDatiGeneraliDocumento(datiGeneraliDocumentoType);

		bodyType.setDatiGenerali(datiGeneraliFattura);

		/*
		 * DatiBeniServizi
		 */
		DatiBeniServiziType datiBeniServiziType = new DatiBeniServiziType();

		List<DettaglioLinee> listaDettaglio = new ArrayList<>();
		DettaglioLinee compensoDettaglioElement = new DettaglioLinee();
		compensoDettaglioElement.setNumeroLinea(1);
		compensoDettaglioElement.setDescrizione(e_descrizioneOnorario.getText().toString());
		compensoDettaglioElement.setPrezzoUnitario(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
		compensoDettaglioElement.setPrezzoTotale(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
		compensoDettaglioElement.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));

		listaDettaglio.add(compensoDettaglioElement);

		// controllare che la spesa sostenuta non sia 0, altrimenti non inserire
		// l'elemento nella lista
		if (!e_spese_esenti.getText().toString().equals("0") && !e_spese_esenti.getText().toString().equals("")) {
			DettaglioLinee speseEsentiElement = new DettaglioLinee();
			speseEsentiElement.setNumeroLinea(2);
			speseEsentiElement.setTipoCessionePrestazione("AC");
			speseEsentiElement.setDescrizione("Spese esenti");
			speseEsentiElement.setPrezzoUnitario(new BigDecimal(e_spese_esenti.getText().toString()).setScale(2, RoundingMode.FLOOR));
			speseEsentiElement.setPrezzoTotale(new BigDecimal(e_spese_esenti.getText().toString()).setScale(2, RoundingMode.FLOOR));
			speseEsentiElement.setAliquotaIVA(new BigDecimal("0.00").setScale(2, RoundingMode.FLOOR));
			speseEsentiElement.setNatura("N1");

			listaDettaglio.add(speseEsentiElement);
		}

		// The summary takes the typed taxable and tax amounts rather than sums computed from the
		// lines.
		DatiRiepilogoType datiRiepilogoType = new DatiRiepilogoType();
		datiRiepilogoType.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));
		datiRiepilogoType.setImponibileImporto(new BigDecimal(e_importoImponibile.getText().toString()).setScale(2, RoundingMode.FLOOR));
		datiRiepilogoType.setImposta(new BigDecimal(e_importoImposta.getText().toString()).setScale(2, RoundingMode.FLOOR));

		datiBeniServiziType.setDettaglioLinee(listaDettaglio);
		datiBeniServiziType.setDatiRiepilogo(datiRiepilogoType);

		/*
		 * DatiPagamento
		 */
		DatiPagamentoType datiPagamentoType = new DatiPagamentoType();
		// Payment terms and method are fixed codes; the IBAN and beneficiary come from the
		// profile.
		datiPagamentoType.setCondizioniPagamento("TP02");

		DettaglioPagamentoType dettaglioPagamentoType = new DettaglioPagamentoType();
		dettaglioPagamentoType.setIban(userData.getIBAN());

		dettaglioPagamentoType.setBeneficiario(userData.getBeneficiario());
		// The payment amount comes from e_importoFatturaApagare, a separate field from the
		// document total set above.
		dettaglioPagamentoType.setImportoPagamento(new BigDecimal(e_importoFatturaApagare.getText().toString()).setScale(2, RoundingMode.FLOOR));
		dettaglioPagamentoType.setModalitaPagamento("MP05");

		datiPagamentoType.setDettaglioPagamento(dettaglioPagamentoType);

		// impostazione finale
		bodyType.setDatiBeniServizi(datiBeniServiziType);
		bodyType.setDatiPagamento(datiPagamentoType);
		fattura.setFatturaElettronicaHeader(header);
		fattura.setFatturaElettronicaBody(bodyType);

		// Persister writes the tree as described by the model classes' annotations. Any exception
		// in this block, including from the string edits, leaves parsedXml null.
		Serializer ser = new Persister();
		try {
			Writer w = new StringWriter();
			ser.write(fattura, w);
			
			parsedXml = w.toString();
			
			StringBuffer sb = new StringBuffer();
			// Prepends the XML declaration and a stylesheet processing instruction to the
			// serialized tree.
			parsedXml = sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?xml-stylesheet type=\"text/xsl\" href=\"fatturapa_v1.0.xsl\"?>").append("\n").append(parsedXml).toString();
			
			// The \b boundaries limit the match to the whole word. FatturaElettronicaHeader and
			// FatturaElettronicaBody keep their names because a letter follows, so only the
			// FatturaElettronica tags get the p: prefix.
			parsedXml = parsedXml.replaceAll("\\bFatturaElettronica\\b", "p:FatturaElettronica");
			// Turns the first default namespace declaration into one bound to the prefix p, to
			// match the prefixed root. Unprefixed child elements then belong to no namespace.
			parsedXml = parsedXml.replaceFirst("xmlns=\"http://www.fatturapa.gov.it/sdi/fatturapa/v1.0\"", "xmlns:p=\"http://www.fatturapa.gov.it/sdi/fatturapa/v1.0\"");
			
		} catch (Exception e) {
			e.printStackTrace();
			parsedXml = null;
		}
	}

}
