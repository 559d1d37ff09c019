/*
 * Lets the user create a new inspection setup record or edit an existing one, attach scanned
 * images, and save both to a remote SQL web service. onCreate reads the mode and record ID from
 * the launching Intent, and in edit mode it fetches the row to fill the form. Saving validates the
 * four text fields and strips apostrophes from them. It then runs an INSERT or a parameterised
 * UPDATE on an InspectioLocalAsync task, and on a "true" reply it chains a second task that
 * uploads the images. Images are held as strings in the static map Globle.ISImgStringList under
 * sequential integer keys, and that map is shared with the image adapter through Globle.
 * ImgArraySize marks where already-stored images end and new ones begin.
 */
package com.lanritix.winerpconnect.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import lanritix.com.liveedgedetection.activity.ScanActivity;
import lanritix.com.liveedgedetection.util.ScanUtils;

import com.lanritix.winerpconnect.Adapter.ISImgStringAdapter;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Java.HorizontalListView;
import com.lanritix.winerpconnect.Model.Inspectionsetup;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.ksoap2.serialization.SoapObject;

public class AddInspectionsetupActivity extends AppCompatActivity implements View.OnClickListener
{
    EditText edt_ISmake, edt_ISacceptance, edt_ISRange, edt_ISDescription;
    Button btnSaveInspection;
    ActionBar actionBar;
    HorizontalListView horizontalListView;
    ListView ISImageListView;
    ImageButton imgbtnAddImage;
    List<String> imgISStringList=new ArrayList<>();
    /**
     * True when the Intent asks to edit an existing setup; it selects UPDATE over INSERT on save
     * and changes how image indices are numbered for upload.
     */
    Boolean update=false;
    List<Inspectionsetup> InsepectionDataList;
    String stISimgCount;
    /**
     * Holds the record key: the Intent value in edit mode, the value read back from the server
     * after the fetch, or a UUID created on the first call to generateInspectionSetupID.
     */
    String stInspectionSetupID;
    String stISMake,stISAcceptance,stISRange,stISDescription;
     /**
      * Guards generateInspectionSetupID so that the INSERT and every later image upload in one
      * session share one UUID.
      */
     boolean isInspectionSetupIDGenerate=false;
    /**
     * Number of images the server already holds for this record, taken from ImageCount;
     * placeholders fill keys 0 to ImgArraySize-1, and new images are appended after them.
     */
    public int ImgArraySize=0;
    /**
     * Shared by all three image sources in selectImage, so onActivityResult handles gallery and
     * camera results the same way.
     */
    private static final int REQUEST_CODE = 101;
    SharedPreferences sharedPreferences;

    /**
     * Tells InspectioLocalAsync which web call to make in the background and how to handle its
     * reply; DownloadImage has no case in either switch, so it falls to the defaults.
     */
    enum enumInspection
    {
        InsertISData,
        UpdateISData,
        GetInspectiondata,
        UploadImage,
        DownloadImage
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inspectionsetup);
        // Must follow setContentView, because the view lookups need the inflated layout.
        findview();
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch(Exception e){
            e.printStackTrace();
        }
        actionBar = getSupportActionBar();
        sharedPreferences = getSharedPreferences("LoginDtls", MODE_PRIVATE);
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_arrow1));
            actionBar.setHomeButtonEnabled(true);
        }

        // The image map is static, so it is replaced on every creation; images left over from an
        // earlier screen would otherwise be counted and uploaded under this record.
        if (Globle.ISImgStringList != null) {
            Globle.ISImgStringList = null;
        }
        Globle.ISImgStringList = new HashMap<>();
        Intent i=getIntent();
        stInspectionSetupID=i.getStringExtra("InspectionSetupID");
        // Both extras come from the caller; when the flag is missing the screen starts in create
        // mode with a null ID.
        update=i.getBooleanExtra("IsInspectionSetupIDFlag",false);

        imgbtnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        // The fetch runs asynchronously, so the form stays empty until GetInspectiondata is
        // handled in onPostExecute.
        if(update)
        {
            try {
                if (NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this)) {
                    GetInspectionDataset();
                    if (imgISStringList.size() > 0) {
                        stISimgCount = String.valueOf(imgISStringList.size());
                    } else {
                        stISimgCount = "0";
                    }
                } else
                      NetworkUtils.showToast(this, "No Internet.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    void findview()
    {
        edt_ISmake=(EditText)findViewById(R.id.edt_ISmake);
        edt_ISacceptance=(EditText)findViewById(R.id.edt_ISacceptance);
        edt_ISRange=(EditText)findViewById(R.id.edt_ISRange);
        edt_ISDescription=(EditText)findViewById(R.id.edt_ISDescription);
        btnSaveInspection=(Button)findViewById(R.id.btnSaveInspection);
        horizontalListView = (HorizontalListView) findViewById(R.id.ISImgListView);
        imgbtnAddImage=(ImageButton)findViewById(R.id.imgbtnAddImage);
        // Publishes the list view through the Globle singleton so that code outside this class can
        // reach the same widget.
        Globle.getInstance().setImgISListView(horizontalListView);
        btnSaveInspection.setOnClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow closes the screen without saving anything.
            case android.R.id.home:{
                 finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSaveInspection:
            {
                try
                {
                    // A false result means a dialog is already showing, so nothing is saved.
                    if(!validateInspection())
                        return;
                    // Apostrophes are removed from every field, because the INSERT puts these
                    // values directly between single quotes.
                    stISMake=edt_ISmake.getText().toString().replace("'", "");
                    stISAcceptance=edt_ISacceptance.getText().toString().replace("'", "");
                    stISRange=edt_ISRange.getText().toString().replace("'", "");
                    stISDescription=edt_ISDescription.getText().toString().replace("'", "");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Both branches re-check the network and send the SQL on a background task; the
                // outcome is reported later in onPostExecute.
                if(update)
                {
                    try
                    {
                        if(NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this))
                        {
                            UpdateISData();
                        }
                        else
                            NetworkUtils.showToast(AddInspectionsetupActivity.this,"No Internet.");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        if(NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this))
                            InsertISData();
                        else
                            NetworkUtils.showToast(AddInspectionsetupActivity.this,"No Internet.");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }
    /**
     * Lazily creates the record key. The first call overwrites stInspectionSetupID with a fresh
     * UUID, and every later call returns that same value, whether or not it changed since. For
     * example, InsertISData and each pass of the upload loop all get one UUID, so the row and its
     * images share one key.
     */
    String generateInspectionSetupID()
    {
        String id = UUID.randomUUID().toString();
        if(!isInspectionSetupIDGenerate)
        {
            isInspectionSetupIDGenerate=true;
            stInspectionSetupID=id;
            return stInspectionSetupID;
        }
        return stInspectionSetupID;
    }
    private void selectImage() {
        // Each of the first three choices opens ScanActivity with a different LinkTo value
        // ("Camera", "CameraM" or "Gallery"), while "Cancel" only closes the dialog.
        final CharSequence[] items = {"Camera (AutoCapture)","Camera (ManualCapture)", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                try {
                    Intent intent = new Intent(AddInspectionsetupActivity.this, ScanActivity.class);
                    if (items[item].equals("Choose from Library"))
                    {
                        intent.putExtra("LinkTo","Gallery");
                        startActivityForResult(intent, REQUEST_CODE);
                    } else if (items[item].equals("Camera (AutoCapture)")) {
                        intent.putExtra("LinkTo","Camera");
                        startActivityForResult(intent, REQUEST_CODE);
                    } else if (items[item].equals("Camera (ManualCapture)"))
                    {
                        intent.putExtra("LinkTo","CameraM");
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                    else if (items[item].equals("Cancel"))
                    {
                        dialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    try
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
        });
        builder.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored, and so is a result without extras.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    if(data.getExtras()!=null){
                        String filePath=data.getExtras().getString("scannedResult");
                        Bitmap bitmap = ScanUtils.decodeBitmapFromFile(filePath, "image");
                        String base64Img=Globle.BitMapToString(bitmap);
                        // Uses the current size as the next key, so keys stay dense: after
                        // placeholders 0 and 1, a new scan goes in at key 2.
                        Globle.ISImgStringList.put(Globle.ISImgStringList.size(),base64Img);
                        // Sets a fresh adapter with an empty Inspectionsetup list so the strip
                        // redraws after each added image.
                        horizontalListView.setAdapter(new ISImgStringAdapter(this, new ArrayList<Inspectionsetup>()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the background thread and returns the last web service reply as an Object, or
     * "false" on an exception. In create mode it uploads every image from key 0, named ID_1, ID_2
     * and so on, and stops early when the reply before is not "true". For example, with three
     * images and a failing second upload, the third is never sent and the failing reply is
     * returned. With an empty map it returns "".
     */
    Object uploadImgFile() {
        Object res="false";
        Object result = "";
        if(!update){
        try
        {
            for (int i=0;i<Globle.ISImgStringList.size();i++) {
                // stop at the first failed upload
                if(i!=0&&!result.toString().equalsIgnoreCase("true"))
                    return res;
                // Each call passes the fixed folders "Supplier" and "InspectionSetUp", the stored
                // AccountID, the record key, the image string, and a file name made of the key and
                // a 1-based index.
                result = CallWebservices.CallUploadImageFile(this,new String[]{"Supplier","InspectionSetUp",sharedPreferences.getString("AccountID",""), generateInspectionSetupID(), Globle.ISImgStringList.get(i), generateInspectionSetupID() + "_" + String.valueOf(i + 1)});
            }
            res=result;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return res;
        }
        }else{
            try
            {
                // only images from the first deleted or added one on are uploaded
                for (int i=ImgArraySize;i<Globle.ISImgStringList.size();i++) {
                    if(i!=ImgArraySize&&!result.toString().equalsIgnoreCase("true"))
                        return res;
                    // Edit mode uses stInspectionSetupID directly. With ImgArraySize 2 and four
                    // keys in the map, only keys 2 and 3 are sent, named ID_3 and ID_4, so
                    // numbering follows the stored images.
                    result = CallWebservices.CallUploadImageFile(this,new String[]{"Supplier","InspectionSetUp",sharedPreferences.getString("AccountID",""), stInspectionSetupID, Globle.ISImgStringList.get(i), stInspectionSetupID+ "_" + String.valueOf(i + 1)});
                }
                res=result;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return res;
            }
        }
        return res;
    }

    /**
     * One background task per web call. The operation chosen in the constructor decides which call
     * doInBackground makes and how onPostExecute reacts. query is the SQL text and is ignored for
     * UploadImage, and the execute parameters are never read.
     */
    public class InspectioLocalAsync extends AsyncTask<String, Integer, Object>
    {
        ProgressDialog progressDialog;
        enumInspection operation;
        String query;
        InspectioLocalAsync(enumInspection operation, String query)
        {
            this.operation = operation;
            this.query = query;
            // The dialog is created here on the calling thread and shown in onPreExecute, so a
            // spinner covers the screen until the reply comes back.
            progressDialog = new ProgressDialog(AddInspectionsetupActivity.this);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait..");
            switch (operation)
            {
                case UploadImage:
                    progressDialog.setMessage("Uploading image...");
                    progressDialog.show();
                    break;
                default:
                    progressDialog.show();
                    break;
            }
        }

        @Override
        protected Object doInBackground(String... params)
        {
            switch (operation)
            {
                case UploadImage:
                    return uploadImgFile();
                case InsertISData:
                    // INSERT and UPDATE both go through ExecuteSQL, whose reply is compared with
                    // "true" in onPostExecute, while the fetch uses GetDataSet and returns a
                    // SoapObject tree.
                    return CallWebservices.CallSQLWebsevice(AddInspectionsetupActivity.this,"ExecuteSQL","http://tempuri.org/ExecuteSQL",query);
                case UpdateISData:
                    return CallWebservices.CallSQLWebsevice(AddInspectionsetupActivity.this,"ExecuteSQL","http://tempuri.org/ExecuteSQL",query);

                case GetInspectiondata:
                    return CallWebservices.CallSQLWebsevice(AddInspectionsetupActivity.this,"GetDataSet","http://tempuri.org/GetDataSet",query);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            try
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            switch (operation)
            {
                // The activity finishes after any upload reply, and also when the reply is null;
                // an empty reply skips the failure toast.
                case UploadImage:
                    try
                    {
                        if(res!=null)
                        {
                            if (res.toString().equalsIgnoreCase("true"))
                            {
                                NetworkUtils.showToast(AddInspectionsetupActivity.this, "Image uploaded successfully");
                                finish();
                            }
                            else
                            {
                                if (!res.toString().equalsIgnoreCase(""))
                                    NetworkUtils.showToast(AddInspectionsetupActivity.this, "Image uploaded failed");
                            }
                        }
                        finish();


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                    break;
                case InsertISData:
                    try
                    {
                        // A null reply throws here and is caught, so no message appears; the
                        // upload task is chained only when the insert succeeded and the map holds
                        // at least one image, and otherwise the screen stays open.
                        if(res.toString().equals("true")){
                            NetworkUtils.showToast(AddInspectionsetupActivity.this,"Inspection setup inserted successfully");
                            if(Globle.ISImgStringList!=null&&Globle.ISImgStringList.size()>0)
                                new InspectioLocalAsync(enumInspection.UploadImage,"").execute();
                        } else
                            NetworkUtils.showToast(AddInspectionsetupActivity.this,"Insert failed");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case UpdateISData:
                    try
                    {
                        if(res.toString().equals("true"))
                        {
                            NetworkUtils.showToast(AddInspectionsetupActivity.this, "Inspection setup data updated successfully");
                            if(Globle.ISImgStringList!=null&&Globle.ISImgStringList.size()>0)
                                new InspectioLocalAsync(enumInspection.UploadImage,"").execute();
                        }
                        else
                            NetworkUtils.showToast(AddInspectionsetupActivity.this, "Update failed");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case GetInspectiondata:
                    try
                    {
                        if(res!=null)
                        {
                            InsepectionDataList=new ArrayList<>();
                            int h;
                            SoapObject response;
                            SoapObject response1;
                            // The reply is read by position: property 1 holds the table, its
                            // property 0 holds the rows, and each row holds named columns; a
                            // property whose text is anyType{} is treated as empty.
                            response = (SoapObject) ((SoapObject) res).getProperty(1);
                            if(!response.toString().equals("anyType{}")) {
                                response1 = (SoapObject) response.getProperty(0);
                                for (int i = 0; i < response1.getPropertyCount(); i++) {
                                    SoapObject response2 = (SoapObject) response1.getProperty(i);
                                    Inspectionsetup dtl = new Inspectionsetup();
                                    for (h = 0; h< NetworkUtils.InspectionSetupParams.length; h++)
                                    {
                                        // Every name in InspectionSetupParams must match an
                                        // enumInspectionsetup constant; if one does not, valueOf
                                        // throws IllegalArgumentException, which is only printed
                                        // by the first catch below.
                                        enumData.enumInspectionsetup op = enumData.enumInspectionsetup.valueOf(NetworkUtils.InspectionSetupParams[h]);
                                        String i_value;
                                        // A missing column and an empty one both produce "", so
                                        // every listed field on dtl is set to a non-null string.
                                        if (response2.hasProperty(NetworkUtils.InspectionSetupParams[h])) {
                                            if (response2.getProperty(NetworkUtils.InspectionSetupParams[h]).toString().equals("anyType{}"))
                                                setInspectionListData(op, dtl, "");
                                            else {
                                                i_value = response2.getProperty(NetworkUtils.InspectionSetupParams[h]).toString();
                                                setInspectionListData(op, dtl, i_value);
                                            }
                                        } else {
                                            i_value = "";
                                            setInspectionListData(op, dtl, i_value);
                                        }
                                    }

                                    InsepectionDataList.add(dtl);
                                }
                            }
                            if (InsepectionDataList.size() > 0)
                            {
                                setInspectionDetails(InsepectionDataList);
                            }

                        }
                        else
                        {
                            Toast.makeText(AddInspectionsetupActivity.this, "No Record Found.", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        // Any other failure, such as a cast error on an unexpected reply shape,
                        // shows a retry message instead of filling the form.
                        Toast.makeText(AddInspectionsetupActivity.this, "Please try again.", Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Uses only the first row. It fills the form only when that row has a non-empty
     * AccountInspectionSetupID, and it switches the button label to "Update".
     */
    void setInspectionDetails(List<Inspectionsetup> InsDtllist)
    {
        //set details value
        try
        {
            if(InsDtllist.get(0).getAccountInspectionSetupID()!=null&&!InsDtllist.get(0).getAccountInspectionSetupID().equals(""))
            {
                stInspectionSetupID=InsDtllist.get(0).getAccountInspectionSetupID();
                btnSaveInspection.setText("Update");
                btnSaveInspection.setEnabled(true);
                btnSaveInspection.setBackground(getResources().getDrawable(R.drawable.mybuttonstyle));
                if(InsDtllist.get(0).getMake()!=null&&!InsDtllist.get(0).getMake().equals("")){
                    edt_ISmake.setText(InsDtllist.get(0).getMake());
                }
                else
                    edt_ISmake.setText("");
                if(InsDtllist.get(0).getAcceptance()!=null&&!InsDtllist.get(0).getAcceptance().equals(""))
                {
                    edt_ISacceptance.setText(InsDtllist.get(0).getAcceptance());
                }
                else
                    edt_ISacceptance.setText("");
                if(InsDtllist.get(0).getRange()!=null&&!InsDtllist.get(0).getRange().equals(""))
                {
                    edt_ISRange.setText(InsDtllist.get(0).getRange());
                }
                else
                    edt_ISRange.setText("");
                if(InsDtllist.get(0).getDescription()!=null&&!InsDtllist.get(0).getDescription().equals(""))
                {
                    edt_ISDescription.setText(InsDtllist.get(0).getDescription());
                }
                else
                    edt_ISDescription.setText("");
               // A count like "3" puts empty strings at keys 0, 1 and 2 and sets ImgArraySize to
               // 3. A non-numeric count throws here and lands in the empty catch below, after the
               // text fields are already filled.
               if(InsDtllist.get(0).getImageCount()!=null&&!InsDtllist.get(0).getImageCount().equalsIgnoreCase("")) {
                   ImgArraySize = Integer.parseInt(InsDtllist.get(0).getImageCount());
                   // placeholders for the images already stored on the server
                   for(int i=0;i<ImgArraySize;i++){
                       Globle.ISImgStringList.put(i,"");
                   }
                   // Unlike onActivityResult, this adapter gets the fetched rows, so it has the
                   // record data for the stored images.
                   horizontalListView.setAdapter(new ISImgStringAdapter(AddInspectionsetupActivity.this,InsDtllist));
               }
            }

        }
        catch (Resources.NotFoundException rnf)
        {
            rnf.printStackTrace();
        }
        catch (Exception ex)
        {
        }
    }
    //set label item for list
    void setInspectionListData(enumData.enumInspectionsetup op,Inspectionsetup dtl, String i_value)
    {
        switch (op)
        {
            case AccountID:
            {
                dtl.setAccountID(i_value);
                break;
            }
            case AccountInspectionSetupID:
            {
                dtl.setAccountInspectionSetupID(i_value);
                break;
            }
            case Acceptance:
            {
                dtl.setAcceptance(i_value);
                break;
            }
            case Make:
            {
                dtl.setMake(i_value);
                break;
            }
            case Description:
            {
                dtl.setDescription(i_value);
                break;
            }
            case Range:
            {
                dtl.setRange(i_value);
                break;
            }
            case ImageCount:
            {
                dtl.setImageCount(i_value);
                break;
            }

            default:
                break;
        }
    }
    private void GetInspectionDataset()
    {
        try
        {
            if(NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this))
            {
                // The ID is sent as a sp_executesql parameter, so the select text itself stays
                // fixed.
                String downloadAccountReceptionInspection = "exec sp_executesql N'select * from AccountInspectionsetup where " +
                        "AccountInspectionSetupID=@id', N'@id nvarchar(50)', @id = " + NetworkUtils.sqlText(stInspectionSetupID);
                new InspectioLocalAsync(enumInspection.GetInspectiondata, downloadAccountReceptionInspection).execute();
            }
            else
                NetworkUtils.showToast(this,"No Internet.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Doubles each apostrophe for use inside a quoted SQL literal, so a'b becomes a''b; null
     * passes through as null.
     */
    private static String quoteSqlText(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Checks the fields in order and stops at the first empty one, so the user sees one dialog at
     * a time. Whitespace counts as content, since only an exact "" fails.
     */
    boolean validateInspection()
    {
        if(edt_ISmake.getText().toString().equals(""))
        {
            NetworkUtils.dialog(this,"Please entered make.","Failed").show();
            return false;
        }

        if(edt_ISacceptance.getText().toString().equals(""))
        {
            NetworkUtils.dialog(this,"Please entered acceptance.","Failed").show();
            return false;
        }

        if(edt_ISRange.getText().toString().equals(""))
        {
            NetworkUtils.dialog(this,"Please entered range.","Failed").show();
            return false;
        }
        if(edt_ISDescription.getText().toString().equals(""))
        {
            NetworkUtils.dialog(this,"Please entered description.","Failed").show();
            return false;
        }

        return true;
    }
    private void InsertISData()
    {
        // The count is the full map size, so it covers every image the user added in this session.
        String img_count="0";

        try
        {
            if(Globle.ISImgStringList!=null)
                img_count = String.valueOf(Globle.ISImgStringList.size());

            try
            {
                if(NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this))
                {
                    // generateInspectionSetupID fixes the row key here, and uploadImgFile later
                    // gets the same key back from it, which links the images to this row.
                    String insertAccountInspectionSetup = "Insert into AccountInspectionsetup (AccountInspectionSetupID, AccountID, Description, Range, Acceptance, Make, ImageCount) values('" + quoteSqlText(generateInspectionSetupID()) + "','" + quoteSqlText(sharedPreferences.getString("AccountID","")) + "','" + stISDescription + "', '" + stISRange + "','" + stISAcceptance + "','" + stISMake + "','" + img_count + "' )";
                    new InspectioLocalAsync(enumInspection.InsertISData, insertAccountInspectionSetup).execute();
                }
                else
                    NetworkUtils.showToast(AddInspectionsetupActivity.this,"No Internet.");
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void UpdateISData()
    {
        String img_count="0";

        try
        {
            // In edit mode the size includes the placeholders, so two stored images plus one new
            // image give "3".
            if(Globle.ISImgStringList!=null)
                img_count = String.valueOf(Globle.ISImgStringList.size());

            try
            {
                if(NetworkUtils.isNetworkAvailable(AddInspectionsetupActivity.this))
                {
                    // Every value, including the count and the key, goes in as a typed
                    // sp_executesql parameter, so apostrophes in the data do not change the
                    // statement text.
                    String editAccountInspectionSetup = "exec sp_executesql N'Update AccountInspectionsetup set " + " Description=@description, Range=@range, Acceptance=@acceptance, Make=@make, ImageCount=@imgCount where " + "AccountInspectionSetupID=@id'," +
                            " N'@description nvarchar(max), @range nvarchar(max), @acceptance nvarchar(max), @make nvarchar(max), @imgCount nvarchar(50), @id nvarchar(50)'," +
                            " @description = " + NetworkUtils.sqlText(stISDescription) + ", @range = " + NetworkUtils.sqlText(stISRange) + ", @acceptance = " + NetworkUtils.sqlText(stISAcceptance) +
                            ", @make = " + NetworkUtils.sqlText(stISMake) + ", @imgCount = " + NetworkUtils.sqlText(img_count) + ", @id = " + NetworkUtils.sqlText(stInspectionSetupID);
                    new InspectioLocalAsync(enumInspection.UpdateISData,editAccountInspectionSetup).execute();

                }
                else
                    NetworkUtils.showToast(this,"No Internet.");
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
