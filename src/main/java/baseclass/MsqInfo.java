/*
 * Keeps an in-memory list of MsqDetail messages, saves each added message to AppDatabase, and
 * removes expired entries while answering lookups. addMsq appends ordinary messages and keeps at
 * most one type-2 message at index 0, and checkHaveGlobalMsq relies on that by looking only at
 * that slot. Both check methods change the list and start a background thread that deletes the
 * pids of removed entries from the database. All methods share one unsynchronized ArrayList.
 */
package baseclass;

import android.content.Context;

import app.config.AppDatabase;

import java.util.ArrayList;

/***
 * @Functional Description:消息系统
 */

public class MsqInfo {

    /**
     * Stays null until getMsqList, addMsq or setAppList creates it; the check methods treat null
     * as having no messages and return false.
     */
    private ArrayList<MsqDetail> msqList = null;

    public MsqInfo() {}

    public ArrayList<MsqDetail> getMsqList() {
        if ( msqList == null ) {
            msqList = new ArrayList<MsqDetail>();
        }

        return msqList;
    }

    public boolean checkHaveMsq( final Context context, int pid ) {
        boolean flag = false;

        if ( context != null && msqList != null ) {
            MsqDetail tmpMsq;
            ArrayList<Integer> list;
            // For an empty list count is -1, so the loop below never runs.
            int count = msqList.size() - 1;
            int i;
            long now = System.currentTimeMillis();

            list = new ArrayList<Integer>();

            // Walks from the end so remove(i) never shifts an entry not yet visited. The scan
            // stops at the first live match, so expired entries before it remain: for [pid 5
            // expired, pid 7, pid 9 expired] checked for 7, it removes 9, returns true and keeps
            // 5.
            for ( i = count; i > -1; --i ) {
                tmpMsq = msqList.get( i );

                // An expDate of 0 or less means the message never expires.
                if ( tmpMsq.expDate > 0 && now > tmpMsq.expDate ) {
                    list.add( tmpMsq.pid );
                    msqList.remove( i );
                } else if ( tmpMsq.pid == pid ) {
                    flag = true;
                    break;
                }
            }

            if ( list != null && list.size() > 0 ) {
                // Database deletes run off the calling thread, so this method returns before the
                // rows are gone.
                new Thread() {
                    public void run() {
                        AppDatabase database;

                        database = AppDatabase.getInstance( context );

                        for ( Integer mid : list ) {
                            database.deleteMsq( mid );
                        }
                    }
                }.start();
            }
        }

        return flag;
    }

    public boolean checkHaveGlobalMsq( final Context context ) {
        boolean flag = false;

        if ( context != null && msqList != null ) {
            MsqDetail tmpMsq;
            ArrayList<Integer> list;
            long now = System.currentTimeMillis();

            list = new ArrayList<Integer>();

            // Only index 0 is inspected; an expired head is removed and the result is false even
            // if it was type 2.
            if ( msqList.size() > 0 ) {
                tmpMsq = msqList.get( 0 );

                if ( tmpMsq.expDate > 0l && now > tmpMsq.expDate ) {
                    list.add( tmpMsq.pid );
                    msqList.remove( 0 );
                } else if ( tmpMsq.type == 2 ) {
                    // 类型2为全局消息，总在列表首位
                    flag = true;
                }
            }

            if ( list != null && list.size() > 0 ) {
                new Thread() {
                    public void run() {
                        AppDatabase database;

                        database = AppDatabase.getInstance( context );

                        for ( Integer mid : list ) {
                            database.deleteMsq( mid );
                        }
                    }
                }.start();
            }
        }

        return flag;
    }

    public void addMsq( Context context, MsqDetail msq ) {
        // Null messages and type 0 messages are ignored: they are neither listed nor saved.
        if ( msq != null && msq.type != 0 ) {
            AppDatabase database;
            ArrayList<MsqDetail> list = getMsqList();

            database = AppDatabase.getInstance( context );

            if ( msq.type == 2 ) {
                // A type-2 message always gets pid 0 and replaces an existing type-2 head rather
                // than adding a second one.
                msq.pid = 0;

                if ( list.size() > 0 ) {
                    MsqDetail tmp = list.get( 0 );

                    if ( tmp.type == 2 ) {
                        list.set( 0, msq );
                    } else {
                        list.add( 0, msq );
                    }
                } else {
                    list.add( msq );
                }
            } else {
                list.add( msq );
            }

            // Saved on the calling thread, unlike the background deletes in the check methods.
            database.saveMsq( msq );
        }
    }

    public void setAppList( MsqInfo tmpMsgList ) {
        // Calling getMsqList on the source creates an empty list there if it had none. Entries are
        // appended with no duplicate check, and a type-2 message from the source is not moved to
        // the head.
        ArrayList<MsqDetail> list = tmpMsgList.getMsqList();

        if ( msqList == null ) {
            msqList = new ArrayList<MsqDetail>();
        }

        msqList.addAll( list );
    }

    /**
     * With false the emptied list object is kept for reuse; with true it is dropped, so checks
     * return false until getMsqList or addMsq recreates it.
     */
    public void free( boolean flag ) {
        if ( msqList != null ) {
            msqList.clear();
        }

        if ( flag ) {
            msqList = null;
        }
    }
}
