/*
 * Shows and saves the one user profile used for billing, or skips to the invoice list when a
 * profile already exists and the "edit" extra is absent or true. onCreate reads the stored profile
 * through UserDAO, shows a one-time welcome dialog tracked in shared preferences, binds the form
 * fields and fills them when a profile exists. The province and comune fields open selector
 * activities through startActivityForResult, and onActivityResult writes the chosen names back and
 * keeps the province code in provinciaSigla. The save button runs Saripaar validation, whose
 * callbacks set isValid, then inserts or updates row _id=1 of user_profile and moves on to
 * MainListFatture.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alertdialogpro.AlertDialogPro;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Size;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.FatturazioneSqlHelper;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.Province_e_comuniDAO;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.UserDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ProvinciaBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.UserProfileBean;

import java.util.List;

/**
 * Activity che serve a permettere all'utente l'inserimento dei
 * suoi dati personali necessari ai fini della fatturazione
 * 
 */
public class UserProfile extends ActionBarActivity implements Validator.ValidationListener {

	// nome delle shared preferences in cui si salva se è stata
	// visualizzata o meno l'activity user profile per la prima volta.
	private static final String FATTURAZIONE_PREFERENCE = "FATTURAZIONE_PREFERENCE";
	// Codice usato per controllare se l'activity ha
	// ricevuto in risposta una provinciaBean
	public static final int PROVINCIA = 1;
	// Codice usato per controllare se l'activity ha
	// ricevuto in risposta un comuneName
	public static final int COMUNE = 2;

	// Riferimento alla provinciaBean scelta
	private ProvinciaBean provinciaBean;

	// Database
	private FatturazioneSqlHelper db;
	/**
	 * Used only in onCreate, opened and closed around the single read of the stored profile.
	 */
	private UserDAO userDAO;
	/**
	 * Looks up province names, codes and ids; opened in onCreate and replaced in the save handler
	 * when the code has to be found from the name.
	 */
	private Province_e_comuniDAO proComuDAO;

	// Sigla della provincia
	private String provinciaSigla;

	// Stringhe da salvare
	private String codiceFiscale;
	private String partivaIva;
	private String nome;
	private String cognome;
	private String numeroTel;
	private String email;
	private String indirizzo;
	private String provincia;
	private String comune;
	private String CAP;
	/**
	 * Holds the code read from the database when prefilling, and on save first the radio button
	 * label, then "RF01" or "RF02".
	 */
	private String regimeFiscale;
	private String iban;
	private String beneficiario;

	// EditText
	@NotEmpty(message = "Il campo codice fiscale è obbligatorio")
	@Size(max = 16, min = 16, message = "Il codice fiscale deve essere composto da 16 caratteri")
	private EditText e_codiceFiscale;

	/**
	 * Min and max are equal, so only a length of exactly 11 passes the size rule.
	 */
	@NotEmpty(message = "Il campo partita iva è obbligatorio")
	@Size(max = 11, min = 11, message = "La partita iva deve essere composta da 11 cifre")
	private EditText e_partitaIva;

	@NotEmpty(message = "Il nome è obbligatorio")
	private EditText e_nome;

	@NotEmpty(message = "Il cognome è obbligatorio")
	private EditText e_cognome;

	/**
	 * Has no annotation, so the phone number is optional and is saved trimmed as typed.
	 */
	private EditText e_numeroTel;

	/**
	 * Only the address format is checked; allowLocal lets addresses with a local host part pass.
	 */
	@Email(message = "Formato email invalido", allowLocal = true)
	private EditText e_email;

	@NotEmpty(message = "L'indirizzo è obbligatorio")
	private EditText e_indirizzo;

	@NotEmpty(message = "Il campo provincia è obbligatorio")
	private EditText e_provincia;

	@NotEmpty(message = "Il campo comune è obbligatorio")
	private EditText e_comune;

	@NotEmpty(message = "IL CAP è obbligatorio")
	@Size(min = 5, max = 5, message = "Il CAP deve essere di 5 cifre")
	private EditText e_CAP;

	/**
	 * Length must fall between 27 and 31 inclusive: 27 characters pass, 26 or 32 fail.
	 */
	@NotEmpty(message = "L'IBAN è obbligatorio")
	@Size(min = 27, max = 31, message = "L'IBAN deve essere compreso tra i 27 e i 31 caratteri")
	private EditText e_iban;

	@NotEmpty(message = "Il beneficiario è obbligatorio")
	private EditText e_beneficiario;

	// Andando avanti col salvataggio dei dati, controllo se effettivamente
	// questi sono stati inseriti e non sono _null_
	private boolean isValid = false; // Il dato sarà modificato in
										// onValidationSucceeded() e in
										// onValidationFailed

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to true when the extra is missing, so only a caller passing false can open the
		// form while a profile is stored.
		boolean edit = getIntent().getBooleanExtra("edit", true);

		this.setTitle("Profilo utente");

		userDAO = new UserDAO(getApplicationContext());
		userDAO.open();

		// A null result counts as no stored profile, which leads to the insert path on save.
		UserProfileBean userData = userDAO.getUserData();
		userDAO.close();

		// With a stored profile the list starts in a fresh task, clearing this activity;
		// setContentView is not reached on this path, so no form is shown.
		if(userData != null && edit) {
			// Profilo già presente: si passa alla lista delle fatture
			Intent intent = new Intent(getApplicationContext(), MainListFatture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}else{
			SharedPreferences pref = getSharedPreferences(
				FATTURAZIONE_PREFERENCE, MODE_PRIVATE);
			// "first" defaults to true, and only the OK handler writes false, so the welcome
			// dialog returns at every start until OK is tapped.
			boolean isFirst = pref.getBoolean("first", true);
			if(isFirst) {
				AlertDialogPro.Builder builder = new AlertDialogPro.Builder(this);
				builder.setTitle("Benvenuto");
				builder.setMessage(R.string.dialog_startup);
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getSharedPreferences(FATTURAZIONE_PREFERENCE, MODE_PRIVATE).edit().putBoolean("first", false).commit();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Esci", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the process without writing the flag, so the dialog appears again
						// next time.
						System.exit(0);
					}
				});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}

			proComuDAO = new Province_e_comuniDAO(getApplicationContext());
			proComuDAO.open();

			// The validator checks the annotated EditText fields of this activity and reports to
			// the listener callbacks, which set isValid.
			final Validator validator = new Validator(this);
			validator.setValidationListener(this);

			// The layout must be set before the findViewById calls below, which read from it.
			setContentView(R.layout.user_profile);

			// Initialize EditText
			e_partitaIva = (EditText) findViewById(R.id.editText_partita_iva);

			e_codiceFiscale = (EditText) findViewById(R.id.editText_codice_fiscale);

			e_nome = (EditText) findViewById(R.id.editText_nome);

			e_cognome = (EditText) findViewById(R.id.editText_cognome);

			e_numeroTel = (EditText) findViewById(R.id.editText_telefono);

			e_email = (EditText) findViewById(R.id.editText_email);

			e_cognome = (EditText) findViewById(R.id.editText_cognome);

			e_indirizzo = (EditText) findViewById(R.id.editText_indirizzo);

			e_CAP = (EditText) findViewById(R.id.editText_CAP);

			e_iban = (EditText) findViewById(R.id.editText_IBAN);

			e_beneficiario = (EditText) findViewById(R.id.editText_Beneficiario);

			e_provincia = (EditText) findViewById(R.id.editText_provincia);

			e_comune = (EditText) findViewById(R.id.editText_comune);

			// Marks an existing profile; it decides both prefilling and whether save updates or
			// inserts.
			boolean update = false;
			if(userData != null)
				update = true;

			// Freshly inflated fields are empty, so for a new profile the comune field starts
			// disabled until onActivityResult enables it after a province is chosen.
			if((e_provincia.getText().toString().equals(""))
					&& (e_comune.getText().toString().equals("")) && !update) {
				// La prima volta che utente utilizza questo software
				// l'edit text e_comune dovrà essere disabilitato
				e_comune.setEnabled(false);
			}

			// Giochiamo di focus

			e_provincia.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Opening the selector on focus as well as on click makes the field behave as
					// a picker rather than free text input.
					if(hasFocus == true) {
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
					// Same picker behaviour as the province field; the selector needs a province
					// id, worked out in callListComune.
					if(hasFocus == true) {
						callListComune();
					}
				}
			});

			e_comune.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callListComune();
				}
			});

			//BEGIN -- Se i valori nel database sono già stati inseriti scrivili

			if(update) {
				// Nel database sono già stati inseriti i dati modificabili sull'azienda

				e_partitaIva.setText(userData.getPartitaIva());
				e_nome.setText(userData.getNome());
				e_cognome.setText(userData.getCognome());
				e_codiceFiscale.setText(userData.getCodiceFiscale());
				e_numeroTel.setText(userData.getTelefono());
				e_email.setText(userData.getEmail());
				e_indirizzo.setText(userData.getIndirizzo());
				e_CAP.setText(userData.getCAP());
				e_iban.setText(userData.getIBAN());
				e_beneficiario.setText(userData.getBeneficiario());
				regimeFiscale=userData.getRegimeFiscale();
				RadioButton radioRegimeFiscale=null;
				// Any stored code other than "RF01" checks the Minimi button.
				if(regimeFiscale.equalsIgnoreCase("RF01")){
					radioRegimeFiscale= (RadioButton)findViewById(R.id.regimeFiscaleOrdinario);
				}
				else{
					radioRegimeFiscale=(RadioButton)findViewById(R.id.regimeFiscaleMinimi);
				}
				radioRegimeFiscale.setChecked(true);
				// The profile stores the province code, while the field shows the full name looked
				// up here; the DAO is closed right after.
				String provinciaNameFromSigla = proComuDAO.getProvinciaNameFromSigla(userData.getProvincia());
				proComuDAO.close();

				e_provincia.setText(provinciaNameFromSigla);

				e_comune.setText(userData.getComune());
			}

			//END -- Se i valori nel database sono già stati inseriti scrivili

			final BootstrapButton saveButton = (BootstrapButton) findViewById(R.id.button_save);

			final boolean isUpdate = update;

			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// validate() runs the field rules and calls onValidationSucceeded or
					// onValidationFailed, which set the isValid flag read just below.
					validator.validate();

					// Procediamo al salvataggio solo se i dati inseriti sono
					// validi: isValid = true
					if(isValid) {

						// Se la provincia non è stata scelta dal selettore
						// bisogna recuperarne la sigla dal database
						if(provinciaSigla == null) {
							// provinciaSigla stays null when no province was picked in this
							// session, as with a prefilled profile, so the code is recovered from
							// the displayed name.
							proComuDAO = new Province_e_comuniDAO(getApplicationContext());
							proComuDAO.open();
							provinciaSigla = proComuDAO.getProvinciaSiglaFromNome(e_provincia.getText()
									.toString());
							proComuDAO.close();
						}

						nome = e_nome.getText().toString();
						cognome = e_cognome.getText().toString();
						codiceFiscale = e_codiceFiscale.getText().toString();
						partivaIva = e_partitaIva.getText().toString();

						numeroTel = e_numeroTel.getText().toString();
						email = e_email.getText().toString();

						indirizzo = e_indirizzo.getText().toString();
						provincia = e_provincia.getText().toString();
						comune = e_comune.getText().toString();
						CAP = e_CAP.getText().toString();
						RadioGroup regimeFiscaleRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_regime_fiscale);
						// The checked button's label, not its id, decides the stored regime code
						// below.
						int selectedId = regimeFiscaleRadioGroup.getCheckedRadioButtonId();
						RadioButton radioRegimeFiscale = (RadioButton) findViewById(selectedId);

						regimeFiscale = radioRegimeFiscale.getText().toString();

						// A label equal, ignoring case, to the Ordinario string resource gives
						// "RF01"; any other label gives "RF02".
						if(regimeFiscale.equalsIgnoreCase(getResources().getString(
								R.string.radio_button_regime_fiscale_ordinario)))
							regimeFiscale = "RF01";
						else
							regimeFiscale = "RF02";

						iban = e_iban.getText().toString();
						beneficiario = e_beneficiario.getText().toString();

						// Configurare ContentValues

						ContentValues userData = new ContentValues();

						// Free text fields are trimmed; comune and the province code come from
						// selectors or lookups and are stored as they are.
						userData.put("codice_fiscale", codiceFiscale.trim());
						userData.put("partita_iva", partivaIva.trim());
						userData.put("nome", nome.trim());
						userData.put("cognome", cognome.trim());
						userData.put("telefono", numeroTel.trim());
						userData.put("email", email.trim());
						userData.put("indirizzo", indirizzo.trim());
						userData.put("CAP", CAP.trim());
						userData.put("comune", comune);
						// The province is saved as its code, not the name shown in the field.
						userData.put("provincia", provinciaSigla);
						userData.put("regime_fiscale", regimeFiscale);
						userData.put("IBAN", iban.trim());
						userData.put("beneficiario", beneficiario.trim());

						// A new helper is made per save and closed right after the write; updates
						// always target _id=1, so the table is treated as holding a single profile
						// row.
						db = new FatturazioneSqlHelper(getApplicationContext());

						// Salvataggio dei dati
						if(isUpdate)
							db.getWritableDatabase().update("user_profile",
									userData,
									"_id=1",
									null);
						else
							db.getWritableDatabase().insert(
									"user_profile", null, userData);

						// Close connection with database
						db.close();

						AlertDialogPro.Builder builder = new AlertDialogPro.Builder(UserProfile.this);
						builder.setTitle("Esito salvataggio dati");
						builder.setMessage("I dati del profilo sono stati salvati");
						builder.setCancelable(false);
						// OK starts the list in a new task that clears this one, so back cannot
						// return to the form.
						builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								Intent myIntent = new Intent(((Dialog) dialog).getContext(),
									MainListFatture.class);
								myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(myIntent);
							}
						});
						AlertDialog alert11 = builder.create();
						alert11.show();
					}else {
						// On failure the button only shakes; the field errors were already set by
						// onValidationFailed.
						YoYo.with(Techniques.Shake)
								.duration(700)
								.playOn(saveButton);
					}
				}
			});
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Click go to aiuto che porterà all'activity
		// HelpUserProfile
		getMenuInflater().inflate(R.menu.menu_help_user_profile, menu);

		// The inflated menu holds the help entry handled in onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
			case R.id.action_help:
				// Opens the help screen on top of the form, which stays in place for the return.
				Intent helpIntent=new Intent(UserProfile.this, HelpUserProfile.class);
				startActivity(helpIntent);
				break;

			default:
				break;
		}


		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code other than PROVINCIA with RESULT_OK is treated as a comune result;
		// COMUNE is the only other code this activity sends.
		if(requestCode == PROVINCIA) {
			if(resultCode == RESULT_OK) {
				// Keeping the bean lets callListComune pass its id without a database lookup.
				provinciaBean = (ProvinciaBean) data.getSerializableExtra("resultBean");
				e_provincia.setText(provinciaBean.getNome());
				// Storing the code here lets the save handler skip the lookup by name.
				provinciaSigla = provinciaBean.getSigla();

				// Scelta la provincia si può scegliere il comune
				e_comune.setEnabled(true);
			}

		}else if(resultCode == RESULT_OK) {
			// The chosen comune name is stored as shown; a cancelled selector leaves the field as
			// it was.
			String comuneName = data.getStringExtra("resultComune");
			e_comune.setText(comuneName);

		}
	}

	/**
	 * The empty body swallows back, so the form is left only through save, the Esci button or the
	 * menu.
	 */
	@Override
	public void onBackPressed() {
		// Il tasto indietro è disabilitato
	}

	// Ausiliaries methods

	/**
	 * Metodo necessario a chiamare l'activity per la scelta d una provincia
	 */
	private void callListProvince() {
		Intent startListProvincia = new Intent(UserProfile.this, ProvinciaSelector.class);
		// The comune is cleared right after launch so a new province never keeps a comune of the
		// old one; this happens even if the selector is cancelled.
		startActivityForResult(startListProvincia, PROVINCIA);
		// Se la provincia viene riselezionata deve essere
		// deve essere risettato l'edit text del comune

		e_comune.setText("");
	}

	/**
	 * Metodo necessario a chiamare l'activity per la scelta di un comune
	 */
	private void callListComune() {
		Intent startListComune = new Intent(UserProfile.this, ComuneSelector.class);
		// Devo passargli l'id della provincia: se provinciaBean è null
		// la provincia non è stata scelta dal selettore e il suo id
		// si recupera dal database tramite il nome
		if(provinciaBean == null) {
			// With no bean the province was prefilled, so its id is found from the displayed name,
			// and the DAO is closed afterwards.
			int provinciaIdFromNome = proComuDAO.getProvinciaIdFromNome(e_provincia.getText()
					.toString());
			proComuDAO.close();

			// The selector receives the province id under "provinciaFK" in both branches.
			startListComune.putExtra("provinciaFK", provinciaIdFromNome);
		}else {
			startListComune.putExtra("provinciaFK", provinciaBean.getId());
		}

		startActivityForResult(startListComune, COMUNE);

	}

	// Override methods inerented a validation

	@Override
	public void onValidationSucceeded() {
		// Read by the save handler right after validate() returns.
		isValid = true;
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		isValid = false;
		// Each error's view is cast to TextView, which holds for the annotated EditText fields.
		for (ValidationError error : errors) {
			View view = error.getView();
			TextView textView = (TextView) view;

			List<Rule> failedRules = error.getFailedRules();
			for (Rule rule : failedRules)
			{

				// Each failed rule overwrites the previous error, so the last message shows: an
				// empty CAP fails both NotEmpty and Size, and only one message stays visible.
				textView.setError(rule.getMessage(this));
			}
		}
	}
}
