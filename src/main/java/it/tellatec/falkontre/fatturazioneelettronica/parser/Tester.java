/*
 * Builds one invoice as a FatturaElettronicaType object graph from literal values and prints it as
 * XML on standard output. main first fills the header (DatiTrasmissioneType,
 * CedentePrestatoreType, CessionarioCommittenteType) and then the body (DatiGeneraliType,
 * DatiBeniServiziType, DatiPagamentoType). It attaches both to the root and passes the root to a
 * Simple XML Persister. Each amount is its own literal and none is computed from another, so
 * editing a line price changes neither DatiRiepilogoType nor ImportoTotaleDocumento.
 */
package it.tellatec.falkontre.fatturazioneelettronica.parser;

import it.tellatec.falkontre.fatturazioneelettronica.model.AnagraficaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CedentePrestatoreType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CessionarioCommittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.ContattiTrasmittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCedenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCessionarioType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiBeniServiziType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiBolloType;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.core.Persister;

/**
 * Holds only the static entry point and one constant; no instance is ever created.
 */
public class Tester {

	/**
	 * Must stay in dd-MM-yyyy form, because main parses it with exactly that pattern before
	 * writing it into the document.
	 */
	public static final String string_date = "30-10-2014";


	/**
	 * Ignores args and keeps no state between runs. Every part must be attached to fattura before
	 * the write call, because only objects reachable from the root reach the output.
	 */
	public static void main(String[] args) {

		FatturaElettronicaType fattura = new FatturaElettronicaType();
		fattura.setVersione("1.1");

		FatturaElettronicaHeaderType header = new FatturaElettronicaHeaderType();
		FatturaElettronicaBodyType bodyType = new FatturaElettronicaBodyType();
		DatiTrasmissioneType datiTrasmissione = new DatiTrasmissioneType();
		// Separate IdFiscaleType instances are used for the transmitter and the cedente even
		// though their values match, so changing one block's code leaves the other untouched.
		IdFiscaleType idTrasmittente = new IdFiscaleType();
		idTrasmittente.setIdPaese("IT");
		idTrasmittente.setIdCodice("ABCDEF80A01Z999X");
		datiTrasmissione.setIdTrasmittente(idTrasmittente);
		datiTrasmissione.setProgressivoInvio("GS001");
		datiTrasmissione.setFormatoTrasmissione("SDI11");
		datiTrasmissione.setCodiceDestinatario("ILBO6A");
		ContattiTrasmittenteType contattiTrasmittenteType = new ContattiTrasmittenteType();
		contattiTrasmittenteType.setTelefono("338");
		contattiTrasmittenteType.setEmail("email");
		datiTrasmissione.setContattiTrasmittenteType(contattiTrasmittenteType);
		header.setDatiTrasmissione(datiTrasmissione);
		// The cedente's AnagraficaType is filled with Nome and Cognome, while the cessionario's
		// further down is filled with Denominazione only.
		AnagraficaType anagraficaType = new AnagraficaType();
		anagraficaType.setNome("Mario");
		anagraficaType.setCognome("Esempio");
		IdFiscaleType cedenteFiscaleType = new IdFiscaleType();
		cedenteFiscaleType.setIdPaese("IT");
		cedenteFiscaleType.setIdCodice("ABCDEF80A01Z999X");
		// This address and the next one hold identical values but are distinct objects, so each
		// party's sede can be edited independently.
		IndirizzoType sedeAvvocato = new IndirizzoType();
		sedeAvvocato.setCAP("00000");
		sedeAvvocato.setComune("Comune Esempio");
		sedeAvvocato.setIndirizzo("Via Esempio, 1");
		sedeAvvocato.setNazione("IT");
		sedeAvvocato.setProvincia("SA");
		IndirizzoType sedeCessionarioCommittente = new IndirizzoType();
		sedeCessionarioCommittente.setCAP("00000");
		sedeCessionarioCommittente.setComune("Comune Esempio");
		sedeCessionarioCommittente.setIndirizzo("Via Esempio, 1");
		sedeCessionarioCommittente.setNazione("IT");
		sedeCessionarioCommittente.setProvincia("SA");
		CedentePrestatoreType cedentePrestatore = new CedentePrestatoreType();
		DatiAnagraficiCedenteType datiAnagraficiCedente = new DatiAnagraficiCedenteType();
		datiAnagraficiCedente.setAnagrafica(anagraficaType);
		datiAnagraficiCedente.setIdFiscaleIVA(cedenteFiscaleType);
		datiAnagraficiCedente.setRegimeFiscale("RF01");
		datiAnagraficiCedente.setCodiceFiscale("ABCDEF80A01Z999X");
		cedentePrestatore.setDatiAnagrafici(datiAnagraficiCedente);
		cedentePrestatore.setSede(sedeAvvocato);
		DatiAnagraficiCessionarioType datiAnagraficiCessionario = new DatiAnagraficiCessionarioType();
		AnagraficaType anagraficaCessCommittente = new AnagraficaType();
		anagraficaCessCommittente.setDenominazione("Tribunale di Milano");
		datiAnagraficiCessionario.setAnagrafica(anagraficaCessCommittente);
		datiAnagraficiCessionario.setCodiceFiscale("80151430156");
		CessionarioCommittenteType cessionarioCommittente = new CessionarioCommittenteType();
		cessionarioCommittente.setSede(sedeCessionarioCommittente);
		cessionarioCommittente.setDatiAnagrafici(datiAnagraficiCessionario);


		header.setCedentePrestatore(cedentePrestatore);
		header.setCessionarioCommittente(cessionarioCommittente);

		DatiGeneraliType datiGeneraliFattura = new DatiGeneraliType();
		DatiGeneraliDocumentoType datiGeneraliDocumentoType = new DatiGeneraliDocumentoType();
		datiGeneraliDocumentoType.setDivisa("EUR");
		datiGeneraliDocumentoType.setTipoDocumento("TD01");

		//define data format from the user that is different from the xml
		SimpleDateFormat dob = new SimpleDateFormat("dd-MM-yyyy");
		//define new format for xml
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Starts as null so that a failed parse passes null to setData instead of stopping the
		// program.
		String reformattedStr = null;

		try {
			//reformat the invoice date for the xml
			reformattedStr = myFormat.format(dob.parse(string_date));
		} catch (ParseException e) {
			// On a ParseException the stack trace is printed and execution continues with
			// reformattedStr still null.
			e.printStackTrace();
		}


		// Receives a yyyy-MM-dd string, which is the same day as string_date with the fields
		// reordered.
		datiGeneraliDocumentoType.setData(reformattedStr);
		datiGeneraliDocumentoType.setNumero("ABC-2039");

		// Built from a String, so the value keeps exactly the written digits; it already has two
		// decimals, so setScale with FLOOR leaves it unchanged.
		datiGeneraliDocumentoType.setImportoTotaleDocumento(new BigDecimal("1033.32").setScale(2, RoundingMode.FLOOR));

		DatiRitenutaType ritenutaDiAcconto = new DatiRitenutaType();
		ritenutaDiAcconto.setTipoRitenuta("RT01");
		ritenutaDiAcconto.setImportoRitenuta(new BigDecimal("100.44").setScale(2, RoundingMode.FLOOR));
		// A BigDecimal built from an integral double such as 20.0 is exact, and setScale(2) only
		// pads it to 20.00, so FLOOR never changes these whole-number amounts.
		ritenutaDiAcconto.setAliquotaRitenuta(new BigDecimal(20.0).setScale(2, RoundingMode.FLOOR));
		ritenutaDiAcconto.setCausalePagamento("A");


		datiGeneraliDocumentoType.setDatiRitenuta(ritenutaDiAcconto);


		DatiBolloType datiBolloType = new DatiBolloType();
		datiBolloType.setNumeroBollo("DM-17-GIU-2014");
		datiBolloType.setImportoBollo(new BigDecimal(2.0).setScale(2, RoundingMode.FLOOR));


		datiGeneraliDocumentoType.setDatiBollo(datiBolloType);

		DatiCassaPrevidenzialeType datiCassaPrevidenzialeType = new DatiCassaPrevidenzialeType();
		datiCassaPrevidenzialeType.setTipoCassa("TC01");
		datiCassaPrevidenzialeType.setAlCassa(new BigDecimal(4.0).setScale(2, RoundingMode.FLOOR));
		// The int constructor gives 1638 exactly, and setScale(2) turns it into 1638.00.
		datiCassaPrevidenzialeType.setImponibileCassa(new BigDecimal(1638).setScale(2, RoundingMode.FLOOR));
		datiCassaPrevidenzialeType.setImportoContributoCassa(new BigDecimal(120).setScale(2, RoundingMode.FLOOR));
		datiCassaPrevidenzialeType.setAliquotaIVA(new BigDecimal(22.0).setScale(2, RoundingMode.FLOOR));

		datiGeneraliDocumentoType.setDatiCassaPrevidenziale(datiCassaPrevidenzialeType);

		datiGeneraliFattura.setDatiGeneraliDocumento(datiGeneraliDocumentoType);

		bodyType.setDatiGenerali(datiGeneraliFattura);


		DatiBeniServiziType datiBeniServiziType = new DatiBeniServiziType();

		// Lines are kept in insertion order. NumeroLinea is set by hand on each DettaglioLinee, so
		// a new line needs both a list add and its own number.
		List<DettaglioLinee> lista = new ArrayList<DettaglioLinee>();


		DettaglioLinee lineaDettaglio = new DettaglioLinee();
		lineaDettaglio.setNumeroLinea(1);

		lineaDettaglio.setDescrizione("descrizione PRova");
		// Unit price and total price are both set directly; for quantity one they coincide, and
		// nothing checks that they agree.
		lineaDettaglio.setPrezzoUnitario(new BigDecimal(100.0).setScale(2, RoundingMode.FLOOR));
		lineaDettaglio.setPrezzoTotale(new BigDecimal(100.0).setScale(2, RoundingMode.FLOOR));
		lineaDettaglio.setAliquotaIVA(new BigDecimal(22.0).setScale(2, RoundingMode.FLOOR));

		DettaglioLinee lineaDettaglio2 = new DettaglioLinee();
		lineaDettaglio2.setNumeroLinea(2);

		lineaDettaglio2.setDescrizione("descrizione PRova 2");
		lineaDettaglio2.setPrezzoUnitario(new BigDecimal(200.0).setScale(2, RoundingMode.FLOOR));
		lineaDettaglio2.setPrezzoTotale(new BigDecimal(200.0).setScale(2, RoundingMode.FLOOR));
		lineaDettaglio2.setAliquotaIVA(new BigDecimal(22.0).setScale(2, RoundingMode.FLOOR));


		// Adding lineaDettaglio first keeps list order consistent with NumeroLinea 1 then 2.
		lista.add(lineaDettaglio);
		lista.add(lineaDettaglio2);

		DatiRiepilogoType datiRiepilogoType = new DatiRiepilogoType();
		datiRiepilogoType.setAliquotaIVA(new BigDecimal(22.0).setScale(2, RoundingMode.FLOOR));
		datiRiepilogoType.setImponibileImporto(new BigDecimal(240.0).setScale(2, RoundingMode.FLOOR));
		// Built from a non-integral double, so FLOOR truncates the double's exact binary expansion
		// rather than the written literal, and the stored cent follows from that expansion; the
		// String constructor used for ImportoTotaleDocumento keeps the written digits instead.
		datiRiepilogoType.setImposta(new BigDecimal(304.22).setScale(2, RoundingMode.FLOOR));


		datiBeniServiziType.setDettaglioLinee(lista);
		datiBeniServiziType.setDatiRiepilogo(datiRiepilogoType);

		DatiPagamentoType datiPagamentoType = new DatiPagamentoType();
		datiPagamentoType.setCondizioniPagamento("TP02");

		DettaglioPagamentoType dettaglioPagamentoType = new DettaglioPagamentoType();
		dettaglioPagamentoType.setIban("IT00X0000000000000");
		dettaglioPagamentoType.setBeneficiario("Mario Esempio");
		// Same double-to-BigDecimal path as Imposta: the two-decimal result is the floor of the
		// double's exact value.
		dettaglioPagamentoType.setImportoPagamento(new BigDecimal(3033.59).setScale(2, RoundingMode.FLOOR));
		dettaglioPagamentoType.setIstitutoFinanziario("FINECO");
		dettaglioPagamentoType.setModalitaPagamento("MP05");

		// A single DettaglioPagamentoType is attached, so the payment block carries one
		// installment.
		datiPagamentoType.setDettaglioPagamento(dettaglioPagamentoType);

		bodyType.setDatiBeniServizi(datiBeniServiziType);
		bodyType.setDatiPagamento(datiPagamentoType);


		// Header and body are only attached here, after both are fully built, so the root is
		// complete before serialization.
		fattura.setFatturaElettronicaHeader(header);
		fattura.setFatturaElettronicaBody(bodyType);

		// A default Persister serializes the graph according to the XML mapping declared on the
		// model classes.
		Persister ser = new Persister();
		try {
			// Writes the whole tree reachable from fattura to standard output in one call.
			ser.write(fattura, System.out);
		} catch (Exception e) {
			// Any serialization failure is printed and swallowed, so main ends normally and a
			// caller cannot see the error through the exit.
			e.printStackTrace();
		}
	}
}
