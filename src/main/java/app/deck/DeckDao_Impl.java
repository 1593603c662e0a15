package app.deck;

import android.database.Cursor;

import androidx.room.f0_2;

import c1.g_2;
import c1.k_2;
import c1.l_2;

import e1.b_2;
import e1.c_2;

import f1.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeckDao_Impl implements DeckDao {
  private final f0_2 __db;

  private final g_2<Deck> __insertionAdapterOfDeck;

  private final l_2 __preparedStmtOfDeleteAll;

  public DeckDao_Impl(f0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeck = new g_2<Deck>(__db) {
      @Override
      public String d() {
        // The 19 placeholders follow the column list, and the bind indices below use the same
        // 1-based positions. Reordering either side silently stores fields in the wrong columns.
        // With OR REPLACE, a row that breaks a uniqueness constraint, for example a repeated key,
        // replaces the old row instead of failing, so saving an existing deck overwrites it.
        return "INSERT OR REPLACE INTO `deck` (`mId`,`deck_theme_es`,`deck_theme_en`,`deck_theme_ru`,`deck_number`,`progress_unit_glossary`,`progress_unit_flashcards`,`progress_unit_exercises`,`deck_size`,`vocabulary_size`,`exercises_size`,`generated_flashcards`,`progress_glossary`,`progress_flashcards`,`progress_unit_games`,`progress_exercises`,`exercises_words`,`progress_games`,`deck_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, Deck value) {
        // Only the four text columns branch on null. The int columns need no check because
        // primitives cannot be null.
        if (value.getDeckId() == null) {
          statement.I(1);
        } else {
          statement.y(1, value.getDeckId());
        }
        if (value.getThemeEs() == null) {
          statement.I(2);
        } else {
          statement.y(2, value.getThemeEs());
        }
        if (value.getThemeEn() == null) {
          statement.I(3);
        } else {
          statement.y(3, value.getThemeEn());
        }
        if (value.getThemeRu() == null) {
          statement.I(4);
        } else {
          statement.y(4, value.getThemeRu());
        }
        statement.d0(5, value.getDeckNumber());
        statement.d0(6, value.getProgressUnitGlossary());
        statement.d0(7, value.getProgressUnitFlashcards());
        statement.d0(8, value.getProgressUnitExercises());
        statement.d0(9, value.getDeckSize());
        statement.d0(10, value.getVocabularySize());
        statement.d0(11, value.getExercisesSize());
        // True is written as 1 and false as 0. Loads treat any non-zero value as true.
        final int _tmp = value.isGeneratedFlashcards() ? 1 : 0;
        statement.d0(12, _tmp);
        statement.d0(13, value.getProgressGlossary());
        statement.d0(14, value.getProgressFlashcards());
        statement.d0(15, value.getProgressUnitGames());
        statement.d0(16, value.getProgressExercises());
        statement.d0(17, value.getExercisesWords());
        statement.d0(18, value.getProgressGames());
        final int _tmp_1 = value.isDeckDone() ? 1 : 0;
        statement.d0(19, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new l_2(__db) {
      @Override
      public String d() {
        // There is no WHERE clause, so every deck row is removed.
        final String _query = "DELETE FROM deck";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Deck deck) {
    __db.d();
    __db.e();
    // The finally block runs the closing call even when the insert throws.
    try {
      __insertionAdapterOfDeck.h(deck);
      __db.y();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // The statement is taken before the try and handed back in finally on every path.
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.A();
      __db.y();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public List<Deck> getAll() {
    final String _sql = "SELECT * FROM deck";
    // 0 is the placeholder count and matches this query. findByDeckId passes 1 for its single
    // parameter.
    final k_2 _statement = k_2.p(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Positions are found by name once per query, so column order in the table does not matter.
      // Each string must still match a column name exactly.
      final int _cursorIndexOfDeckId = b_2.e(_cursor, "mId");
      final int _cursorIndexOfThemeEs = b_2.e(_cursor, "deck_theme_es");
      final int _cursorIndexOfThemeEn = b_2.e(_cursor, "deck_theme_en");
      final int _cursorIndexOfThemeRu = b_2.e(_cursor, "deck_theme_ru");
      final int _cursorIndexOfDeckNumber = b_2.e(_cursor, "deck_number");
      final int _cursorIndexOfProgressUnitGlossary = b_2.e(_cursor, "progress_unit_glossary");
      final int _cursorIndexOfProgressUnitFlashcards = b_2.e(_cursor, "progress_unit_flashcards");
      final int _cursorIndexOfProgressUnitExercises = b_2.e(_cursor, "progress_unit_exercises");
      final int _cursorIndexOfDeckSize = b_2.e(_cursor, "deck_size");
      final int _cursorIndexOfVocabularySize = b_2.e(_cursor, "vocabulary_size");
      final int _cursorIndexOfExercisesSize = b_2.e(_cursor, "exercises_size");
      final int _cursorIndexOfGeneratedFlashcards = b_2.e(_cursor, "generated_flashcards");
      final int _cursorIndexOfProgressGlossary = b_2.e(_cursor, "progress_glossary");
      final int _cursorIndexOfProgressFlashcards = b_2.e(_cursor, "progress_flashcards");
      final int _cursorIndexOfProgressUnitGames = b_2.e(_cursor, "progress_unit_games");
      final int _cursorIndexOfProgressExercises = b_2.e(_cursor, "progress_exercises");
      final int _cursorIndexOfExercisesWords = b_2.e(_cursor, "exercises_words");
      final int _cursorIndexOfProgressGames = b_2.e(_cursor, "progress_games");
      final int _cursorIndexOfDeckDone = b_2.e(_cursor, "deck_done");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Deck _item;
        _item = new Deck();
        final String _tmpDeckId;
        // A null text column stays null in the Deck instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfDeckId)) {
          _tmpDeckId = null;
        } else {
          _tmpDeckId = _cursor.getString(_cursorIndexOfDeckId);
        }
        _item.setDeckId(_tmpDeckId);
        final String _tmpThemeEs;
        if (_cursor.isNull(_cursorIndexOfThemeEs)) {
          _tmpThemeEs = null;
        } else {
          _tmpThemeEs = _cursor.getString(_cursorIndexOfThemeEs);
        }
        _item.setThemeEs(_tmpThemeEs);
        final String _tmpThemeEn;
        if (_cursor.isNull(_cursorIndexOfThemeEn)) {
          _tmpThemeEn = null;
        } else {
          _tmpThemeEn = _cursor.getString(_cursorIndexOfThemeEn);
        }
        _item.setThemeEn(_tmpThemeEn);
        final String _tmpThemeRu;
        if (_cursor.isNull(_cursorIndexOfThemeRu)) {
          _tmpThemeRu = null;
        } else {
          _tmpThemeRu = _cursor.getString(_cursorIndexOfThemeRu);
        }
        _item.setThemeRu(_tmpThemeRu);
        _item.setDeckNumber(_cursor.getInt(_cursorIndexOfDeckNumber));
        _item.setProgressUnitGlossary(_cursor.getInt(_cursorIndexOfProgressUnitGlossary));
        _item.setProgressUnitFlashcards(_cursor.getInt(_cursorIndexOfProgressUnitFlashcards));
        _item.setProgressUnitExercises(_cursor.getInt(_cursorIndexOfProgressUnitExercises));
        _item.setDeckSize(_cursor.getInt(_cursorIndexOfDeckSize));
        _item.setVocabularySize(_cursor.getInt(_cursorIndexOfVocabularySize));
        _item.setExercisesSize(_cursor.getInt(_cursorIndexOfExercisesSize));
        final boolean _tmpGeneratedFlashcards;
        _tmpGeneratedFlashcards = _cursor.getInt(_cursorIndexOfGeneratedFlashcards) != 0;
        _item.setGeneratedFlashcards(_tmpGeneratedFlashcards);
        _item.setProgressGlossary(_cursor.getInt(_cursorIndexOfProgressGlossary));
        _item.setProgressFlashcards(_cursor.getInt(_cursorIndexOfProgressFlashcards));
        _item.setProgressUnitGames(_cursor.getInt(_cursorIndexOfProgressUnitGames));
        _item.setProgressExercises(_cursor.getInt(_cursorIndexOfProgressExercises));
        _item.setExercisesWords(_cursor.getInt(_cursorIndexOfExercisesWords));
        _item.setProgressGames(_cursor.getInt(_cursorIndexOfProgressGames));
        final boolean _tmpDeckDone;
        _tmpDeckDone = _cursor.getInt(_cursorIndexOfDeckDone) != 0;
        _item.setDeckDone(_tmpDeckDone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.a0();
    }
  }

  @Override
  public Deck findByDeckId(final String deckId) {
    final String _sql = "SELECT * FROM deck WHERE mId = ?";
    final k_2 _statement = k_2.p(_sql, 1);
    int _argIndex = 1;
    // In SQL, mId = NULL is never true, so a null id finds no row and the method returns null.
    if (deckId == null) {
      _statement.I(_argIndex);
    } else {
      _statement.y(_argIndex, deckId);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeckId = b_2.e(_cursor, "mId");
      final int _cursorIndexOfThemeEs = b_2.e(_cursor, "deck_theme_es");
      final int _cursorIndexOfThemeEn = b_2.e(_cursor, "deck_theme_en");
      final int _cursorIndexOfThemeRu = b_2.e(_cursor, "deck_theme_ru");
      final int _cursorIndexOfDeckNumber = b_2.e(_cursor, "deck_number");
      final int _cursorIndexOfProgressUnitGlossary = b_2.e(_cursor, "progress_unit_glossary");
      final int _cursorIndexOfProgressUnitFlashcards = b_2.e(_cursor, "progress_unit_flashcards");
      final int _cursorIndexOfProgressUnitExercises = b_2.e(_cursor, "progress_unit_exercises");
      final int _cursorIndexOfDeckSize = b_2.e(_cursor, "deck_size");
      final int _cursorIndexOfVocabularySize = b_2.e(_cursor, "vocabulary_size");
      final int _cursorIndexOfExercisesSize = b_2.e(_cursor, "exercises_size");
      final int _cursorIndexOfGeneratedFlashcards = b_2.e(_cursor, "generated_flashcards");
      final int _cursorIndexOfProgressGlossary = b_2.e(_cursor, "progress_glossary");
      final int _cursorIndexOfProgressFlashcards = b_2.e(_cursor, "progress_flashcards");
      final int _cursorIndexOfProgressUnitGames = b_2.e(_cursor, "progress_unit_games");
      final int _cursorIndexOfProgressExercises = b_2.e(_cursor, "progress_exercises");
      final int _cursorIndexOfExercisesWords = b_2.e(_cursor, "exercises_words");
      final int _cursorIndexOfProgressGames = b_2.e(_cursor, "progress_games");
      final int _cursorIndexOfDeckDone = b_2.e(_cursor, "deck_done");
      final Deck _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Deck();
        final String _tmpDeckId;
        if (_cursor.isNull(_cursorIndexOfDeckId)) {
          _tmpDeckId = null;
        } else {
          _tmpDeckId = _cursor.getString(_cursorIndexOfDeckId);
        }
        _result.setDeckId(_tmpDeckId);
        final String _tmpThemeEs;
        if (_cursor.isNull(_cursorIndexOfThemeEs)) {
          _tmpThemeEs = null;
        } else {
          _tmpThemeEs = _cursor.getString(_cursorIndexOfThemeEs);
        }
        _result.setThemeEs(_tmpThemeEs);
        final String _tmpThemeEn;
        if (_cursor.isNull(_cursorIndexOfThemeEn)) {
          _tmpThemeEn = null;
        } else {
          _tmpThemeEn = _cursor.getString(_cursorIndexOfThemeEn);
        }
        _result.setThemeEn(_tmpThemeEn);
        final String _tmpThemeRu;
        if (_cursor.isNull(_cursorIndexOfThemeRu)) {
          _tmpThemeRu = null;
        } else {
          _tmpThemeRu = _cursor.getString(_cursorIndexOfThemeRu);
        }
        _result.setThemeRu(_tmpThemeRu);
        _result.setDeckNumber(_cursor.getInt(_cursorIndexOfDeckNumber));
        _result.setProgressUnitGlossary(_cursor.getInt(_cursorIndexOfProgressUnitGlossary));
        _result.setProgressUnitFlashcards(_cursor.getInt(_cursorIndexOfProgressUnitFlashcards));
        _result.setProgressUnitExercises(_cursor.getInt(_cursorIndexOfProgressUnitExercises));
        _result.setDeckSize(_cursor.getInt(_cursorIndexOfDeckSize));
        _result.setVocabularySize(_cursor.getInt(_cursorIndexOfVocabularySize));
        _result.setExercisesSize(_cursor.getInt(_cursorIndexOfExercisesSize));
        final boolean _tmpGeneratedFlashcards;
        _tmpGeneratedFlashcards = _cursor.getInt(_cursorIndexOfGeneratedFlashcards) != 0;
        _result.setGeneratedFlashcards(_tmpGeneratedFlashcards);
        _result.setProgressGlossary(_cursor.getInt(_cursorIndexOfProgressGlossary));
        _result.setProgressFlashcards(_cursor.getInt(_cursorIndexOfProgressFlashcards));
        _result.setProgressUnitGames(_cursor.getInt(_cursorIndexOfProgressUnitGames));
        _result.setProgressExercises(_cursor.getInt(_cursorIndexOfProgressExercises));
        _result.setExercisesWords(_cursor.getInt(_cursorIndexOfExercisesWords));
        _result.setProgressGames(_cursor.getInt(_cursorIndexOfProgressGames));
        final boolean _tmpDeckDone;
        _tmpDeckDone = _cursor.getInt(_cursorIndexOfDeckDone) != 0;
        _result.setDeckDone(_tmpDeckDone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.a0();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every field is a String, int or boolean.
    return Collections.emptyList();
  }
}
