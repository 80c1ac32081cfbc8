package melnodex.libs.loader;

import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.entity.COcrImageEntity;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.util.List;

/**
 * OCR mode: a picture note and the text note that gets the picture's recognised text. Both are
 * stored and shown first; then the picture is sent to the OCR service. Recognised text fills the
 * text note (shown, stored) and both notes are handed on for upload. When nothing was recognised
 * or the service failed, the text note is given up and the picture alone is handed on.
 */
public class OcrTextHelper {

    public void ocrNotes(final CIncSyncNotes.CNotesInfo camera, final CIncSyncNotes.CNotesInfo ocr, final File file,
                         final IOcrHelperCallback callback) {
        INotesCallback<List<CIncSyncNotes.CNotesInfo>> createCallback = new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
            @Override
            public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> notesInfos) {
                callback.onOcrHelperAdapter(notesInfos);
                executeOcr(camera, ocr, file, callback);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().createLocalNotes(camera, ocr, createCallback);
    }

    private void executeOcr(final CIncSyncNotes.CNotesInfo camera, final CIncSyncNotes.CNotesInfo ocr, File file,
                            final IOcrHelperCallback callback) {
        COcrImageEntity<COcrImageEntity.OcrItemList> request = new COcrImageEntity<>();
        request.setFlag(0);
        request.setImage_path(file.getAbsolutePath());
        INotesCallback<COcrImageEntity<COcrImageEntity.OcrItemList>> ocrCallback = new INotesCallback<COcrImageEntity<COcrImageEntity.OcrItemList>>() {
            @Override
            public void onResponseSuccess(COcrImageEntity<COcrImageEntity.OcrItemList> entity) {
                List<COcrImageEntity.OcrItemList> items = entity.getItem_list();
                if (items == null || items.isEmpty()) {
                    onResponseFailure(new JiXinEntity(entity.getCode(), entity.getMsg()));
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (COcrImageEntity.OcrItemList item : items) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(item.getItemstring());
                }
                ocr.setNotes(text.toString());
                callback.onOcrHelperAdapter(ocr);
                INotesCallback<CIncSyncNotes.CNotesInfo> updateCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
                    @Override
                    public void onResponseSuccess(CIncSyncNotes.CNotesInfo notesInfo) {
                        callback.onOcrHelperRequest(camera, ocr);
                    }

                    @Override
                    public void onResponseFailure(JiXinEntity entity) {
                    }
                };
                CNotesManager.getInstance().updateNotes(ocr, 3, updateCallback);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onOcrHelperFailure(ocr, entity);
                callback.onOcrHelperRequest(camera, null);
            }
        };
        CNotesManager.getInstance().ocr2commonpic(request, ocrCallback);
    }

    public interface IOcrHelperCallback {
        /**
         * Both notes were stored: show them.
         */
        void onOcrHelperAdapter(List<CIncSyncNotes.CNotesInfo> notesInfos);

        /**
         * Nothing was recognised or the service failed: the text note is to be taken away.
         */
        void onOcrHelperFailure(CIncSyncNotes.CNotesInfo ocr, JiXinEntity entity);

        /**
         * The text note has its recognised text.
         */
        void onOcrHelperAdapter(CIncSyncNotes.CNotesInfo ocr);

        /**
         * The notes are ready for upload: the picture first, then the text note (null when there
         * is none).
         */
        void onOcrHelperRequest(CIncSyncNotes.CNotesInfo camera, CIncSyncNotes.CNotesInfo ocr);
    }
}
