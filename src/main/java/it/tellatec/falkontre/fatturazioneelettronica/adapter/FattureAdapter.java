/*
 * Fills each invoice row with its number, date and amount, and wires three buttons on the row.
 * Delete asks for confirmation, then removes the invoice from the database and from the backing
 * list. Edit opens CreazioneFatturaActivity for the invoice id. Share writes the invoice XML to a
 * private file and offers it through a FileProvider URI in a chooser. The DAO opened in the
 * constructor is state shared by every row's listeners. The parent passed to getView must be a
 * SwipeListView, because it is cast to one.
 */
package it.tellatec.falkontre.fatturazioneelettronica.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alertdialogpro.AlertDialogPro;
import com.fortysevendeg.swipelistview.SwipeListView;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaActivity;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.FatturaDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Row adapter for a SwipeListView of invoices. It keeps one FatturaDAO for its whole life, which
 * the delete and share buttons use; each closes the connection when done.
 */
public class FattureAdapter extends BaseAdapter {

    /**
     * Must equal the authority of the app's declared FileProvider, otherwise
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "it.tellatec.falkontre.fatturazioneelettronica";
    private Context ctx;
    /**
     * The caller's list is stored as is, so a delete also removes the entry from the caller's
     * list.
     */
    private List<FatturaBean> data;
    private FatturaDAO fatturaDAO;

    /**
     * Used only as part of the exported XML file name.
     */
    private String codiceFiscale;

    /**
     * The DAO is opened here, before any row exists, so the first click on any row can use it.
     */
    public FattureAdapter(Context context, List<FatturaBean> list, String codiceFiscale){
        ctx = context;
        data = list;
        this.codiceFiscale = codiceFiscale;

        fatturaDAO = new FatturaDAO(ctx);
        fatturaDAO.open();

    }



    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FatturaBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position, not the invoice id; listeners use FatturaBean.getIdFattura
        // instead.
        return i;
    }

    public View getView(final int pos, View view, final ViewGroup parent) {
        FatturaBean item = getItem(pos);

        final ViewHolder holder;


        // A null view means no row is available for reuse, so a new one is inflated and its child
        // views are cached in a ViewHolder. Otherwise the cached holder is read back from the tag.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.package_row, parent, false);
            holder = new ViewHolder();
            holder.invoiceNumberTv = (TextView) view.findViewById(R.id.invoiceNumberTextView); //invoiceNumber
            holder.invoiceDate = (TextView) view.findViewById(R.id.dataFattura);
            holder.importo = (TextView) view.findViewById(R.id.importo);

            // pulsante cancella
            holder.buttonDelete = (ImageButton) view.findViewById(R.id.button_back_delete);
            // pulsante edita
            holder.buttonEdit = (ImageButton) view.findViewById(R.id.button_back_edit);
            // pulsante condividi
            holder.shareButton = (ImageButton) view.findViewById(R.id.button_back_view);

            // Storing the holder on the view lets a reused row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ((SwipeListView) parent).recycle(view, pos);



        // Every field is set on each call, because a reused row still shows the previous invoice's
        // values.
        holder.invoiceNumberTv.setText(item.getNumeroFattura());

        //adjusting invoice date format
        String dataFattura = item.getDataFattura();
        // Dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy, e.g. "2019-01-31" becomes
        // "31-01-2019". On a ParseException the date is shown empty, so a recycled row does not
        // keep another invoice's date.
        SimpleDateFormat fromDb = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toForm = new SimpleDateFormat("dd-MM-yyyy");

        String reformattedStr = "";

        try {
            reformattedStr = toForm.format(fromDb.parse(dataFattura));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.invoiceDate.setText(reformattedStr);


        //adjusting price
        String importoFormattato = "";
        // A dot is swapped for the Italian decimal comma. A value with no dot gets ",00" appended,
        // so "12.5" becomes "12,5" and "100" becomes "100,00".
        if(item.getImportoFattura().contains(".")){
            importoFormattato = item.getImportoFattura().replace(".", ",");
        }else{
            importoFormattato = item.getImportoFattura().concat(",00");
        }


        // Adds the euro sign, giving for example "€ 100,00".
        holder.importo.setText("\u20AC "+ importoFormattato);

        // Captured as final so the listeners below can use it. They are created again on every
        // getView, so a reused row always acts on the invoice it currently shows.
        final int id = item.getIdFattura();

        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialogPro.Builder builder1 = new AlertDialogPro.Builder(ctx);
                builder1.setTitle("Cancellazione fattura");
                builder1.setMessage("Sei sicuro di voler cancellare la fattura?");
                // The user must press OK or Annulla; tapping outside does not close the dialog.
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((SwipeListView) parent).dismiss(pos);

                                // The database row is deleted before the list entry is removed.
                                // The adapter is then notified so that every row is bound again
                                // with new positions.
                                fatturaDAO.deleteInvoiceById(id);
                                fatturaDAO.close();
                                // pos is the position at bind time, which is still valid here
                                // because notifyDataSetChanged rebinds the rows after each
                                // removal.
                                data.remove(pos);
                                FattureAdapter.this.notifyDataSetChanged();
                                Toast.makeText(ctx, "Fattura cancellata", Toast.LENGTH_SHORT).show(); //getApplicationContext è l'app, ctx il contesto
                            }
                        });

                builder1.setNegativeButton(
                        "Annulla",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });

        holder.buttonEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Because the activity is started from the adapter's context rather than an
                // Activity, FLAG_ACTIVITY_NEW_TASK is added. The target reads the invoice id from
                // the "id" extra.
                Intent myIntent = new Intent(ctx.getApplicationContext(), CreazioneFatturaActivity.class);
                myIntent.putExtra("id", id);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(myIntent);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The invoice is read again from the database to get its progressivo and the
                // stored XML, which the row bean may not hold.
                FatturaBean invoiceData = fatturaDAO.getInvoiceById(id);
                fatturaDAO.close();

                //preparing the filename
                StringBuffer sb = new StringBuffer("IT");
                // For example, codiceFiscale "ABC" and progressivo "00001" give "ITABC_00001.xml".
                String xmlFilename = sb.append(codiceFiscale).append("_").append(invoiceData.getProgressivoInvio()).append(".xml").toString();

                //preparing a temporary file stored in the app private directory
                File tempFile = new File(ctx.getFilesDir(), xmlFilename);

                //writing xml content to this temporary file
                FileOutputStream outputStream;
                try {
                    // openFileOutput writes into getFilesDir(), so this is the same file as
                    // tempFile. MODE_PRIVATE replaces any earlier export with the same name.
                    outputStream = ctx.openFileOutput(xmlFilename, Context.MODE_PRIVATE);
                    try {
                        // getBytes() encodes with the platform's default charset.
                        outputStream.write(invoiceData.getXmlFattura().getBytes());
                    } finally {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    // Nothing is shared when the file could not be written.
                    e.printStackTrace();
                    Toast.makeText(ctx, "Esportazione non riuscita", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri uriForFile = FileProvider.getUriForFile(ctx, AUTHORITY, tempFile);

                Intent shareIntent = new Intent();

                // Lets the app chosen in the chooser read the content URI without its own storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("text/xml");
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                ctx.startActivity(Intent.createChooser(shareIntent, "Esporta"));

            }
        });

        return view;
    }

    /**
     * Caches a row's child views so each bind does not need to look them up.
     */
    static class ViewHolder {
        ImageButton buttonDelete;
        ImageButton buttonEdit;
        ImageButton shareButton;
        TextView invoiceNumberTv;
        TextView invoiceDate;
        TextView importo;
    }

}
